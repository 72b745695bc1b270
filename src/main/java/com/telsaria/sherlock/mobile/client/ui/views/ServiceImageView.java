/*
 * Shows a vehicle image picked from a job service's model type and, when the service has delivery
 * on, wraps it in a layered drawable with a parcel layer placed over its lower part.
 * setServiceImageResource(JobService) first sets the shared deliveryEnabled flag and then builds
 * the drawable, which reads that flag. startServiceAnimation and stopServiceAnimation use the same
 * flag to choose between animating the whole drawable and animating each layer on its own.
 * Animation runs only when both a resource boolean and the XML animatable attribute allow it, and
 * a second resource boolean mirrors the view horizontally once it has been inflated.
 */
package com.telsaria.sherlock.mobile.client.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.google.common.base.Objects;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService;

public class ServiceImageView extends AppCompatImageView {

    /**
     * Reference width in px of a service image; dividing a drawable's intrinsic width by it gives
     * the scale for the parcel's left inset.
     */
    private final int DEFAULT_SERVICE_WIDTH = AppUtils.dpToPx(150);
    /**
     * Left inset of the parcel layer at the reference width, before scaling.
     */
    private final int DEFAULT_PARCEL_LAYER_INSET_LEFT = AppUtils.dpToPx(12);
    /**
     * Layer positions in the delivery template; the layer code reads the service at index 0 and
     * the parcel at index 1.
     */
    private final int LAYER_INDEX_SERVICE = 0;
    private final int LAYER_INDEX_PARCEL = 1;

    /**
     * Set only from the XML attribute, so a view built in code without attributes never animates.
     */
    private boolean animatable = false;
    /**
     * Written by setServiceImageResource(JobService) and read when the drawable is built and when
     * animation starts or stops.
     */
    private boolean deliveryEnabled = false;
    /**
     * Field initializers run after the super constructor, so getResources() is available here.
     */
    private final boolean USE_RTL = getResources().getBoolean(R.bool.serviceImageRTL);
    private final boolean ANIMATION_ENABLED = getResources().getBoolean(R.bool.serviceAnimationEnabled);

    public ServiceImageView(Context context) {
        this(context, null);
    }

    public ServiceImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ServiceImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            // defStyle is passed as the default style attribute and no default style resource is
            // given.
            TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.ServiceImageView, defStyle, 0);
            animatable = typedArray.getBoolean(R.styleable.ServiceImageView_animatable, false);
            typedArray.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs only when the view comes from XML, so a view made in code is not
        // mirrored; negating the current scaleX flips it horizontally.
        if (USE_RTL) {
            setScaleX(-getScaleX());
        }
    }

    /**
     * A null service changes nothing, so the previous image and delivery flag stay as they were.
     */
    public void setServiceImageResource(JobService service) {
        if (service != null) {
            // Writes "DEFAULT" back into the passed entity; it matches no case in the lookup, so
            // the default image is used.
            if (service.vehicleModelType == null) {
                service.vehicleModelType = "DEFAULT";
            }
            String type = service.vehicleModelType;
            String typeUpperCase = type.toUpperCase();
            // The overlay is on only when delivery is true and the type is not MAIL in any letter
            // case; for example "mail" with delivery true gives false.
            deliveryEnabled = BooleanUtils.isTrue(service.delivery) && !Objects.equal(typeUpperCase, "MAIL");
            // Must come after the flag is set, because getServiceImageDrawable reads
            // deliveryEnabled to decide whether to add the parcel layer.
            Drawable resultDrawable = getServiceImageDrawable(service.vehicleModelType);
            setImageDrawable(resultDrawable);
        }
    }

    /**
     * Does not touch deliveryEnabled, so the result is layered or plain according to the last
     * JobService that was set.
     */
    public void setServiceImageResource(String vehicleModelType) {
        Drawable resultDrawable = getServiceImageDrawable(vehicleModelType);
        setImageDrawable(resultDrawable);
    }

    /**
     * Returns true only if at least one Animatable drawable was started; false when animation is
     * turned off or nothing can animate.
     */
    public boolean startServiceAnimation() {
        boolean started = false;
        if (ANIMATION_ENABLED && animatable) {
            // With delivery on, the image is a LayerDrawable, so its layers are animated one by
            // one instead of the drawable as a whole.
            started = deliveryEnabled ? enableServiceDeliveryAnimation(true) : enableServiceAnimation(true);
        }
        return started;
    }

    public void stopServiceAnimation() {
        if (ANIMATION_ENABLED && animatable) {
            if (deliveryEnabled) {
                enableServiceDeliveryAnimation(false);
            } else {
                enableServiceAnimation(false);
            }
        }
    }

    /**
     * Returns true whenever the current drawable is Animatable, for a start and for a stop alike,
     * and false for any other drawable or none.
     */
    public boolean enableServiceAnimation(boolean enabled) {
        final Drawable cur = getDrawable();
        boolean isAnimationEnabled = false;
        if (cur instanceof Animatable) {
            if (enabled) {
                ((Animatable) cur).start();
            } else {
                ((Animatable) cur).stop();
            }
            isAnimationEnabled = true;
        }
        return isAnimationEnabled;
    }

    /**
     * Each of the two layers is handled on its own; the result is true if either one was
     * Animatable, and false when the drawable is not layered.
     */
    public boolean enableServiceDeliveryAnimation(boolean enabled) {
        final Drawable cur = getDrawable();
        boolean isAnimationEnabled = false;
        if (cur instanceof LayerDrawable) {
            LayerDrawable layeredDrawable = (LayerDrawable) cur;
            // Layers are read by index, so this depends on the template keeping the service first
            // and the parcel second.
            Drawable serviceImageDrawable = layeredDrawable.getDrawable(LAYER_INDEX_SERVICE);
            Drawable isa;
            Drawable parcelImageDrawable = layeredDrawable.getDrawable(LAYER_INDEX_PARCEL);

            if (serviceImageDrawable instanceof Animatable) {
                isa = serviceImageDrawable;
                if (enabled) {
                    ((Animatable) isa).start();
                } else {
                    ((Animatable) isa).stop();
                }
                isAnimationEnabled = true;
            }

            if (parcelImageDrawable instanceof Animatable) {
                isa = parcelImageDrawable;
                if (enabled) {
                    ((Animatable) isa).start();
                } else {
                    ((Animatable) isa).stop();
                }
                isAnimationEnabled = true;
            }

        }
        return isAnimationEnabled;
    }

    private Drawable getServiceImageDrawable(String vehicleModelType) {
        // get drawable for service
        Drawable serviceImageDrawable = ContextCompat.getDrawable(getContext(), getServiceImageResource(vehicleModelType));

        // Reads the flag set before the call; without delivery the plain service drawable is
        // returned.
        if (deliveryEnabled) {
            // create layered drawable
            LayerDrawable layeredDrawable = (LayerDrawable) ContextCompat.getDrawable(getContext(), R.drawable.animation__service_with_delivery_template);
            // Puts the chosen vehicle drawable into the template's service slot, found by its
            // layer id.
            layeredDrawable.setDrawableByLayerId(R.id.serviceImageView_serviceDrawable, serviceImageDrawable);
            Drawable parcelImageDrawable = layeredDrawable.getDrawable(LAYER_INDEX_PARCEL);

            // The float cast prevents integer division; a 300 px wide image against a 150 dp
            // reference that is also 300 px gives 1.0, and a 600 px image gives 2.0.
            float scaleFactor = (float) serviceImageDrawable.getIntrinsicWidth() / DEFAULT_SERVICE_WIDTH;
            // The parcel's top edge is placed one parcel-width above the bottom of the service
            // image; a 200 px tall image and an 80 px parcel give 120.
            int topInset = serviceImageDrawable.getIntrinsicHeight() - parcelImageDrawable.getIntrinsicWidth();
            int leftInset = Math.round(DEFAULT_PARCEL_LAYER_INSET_LEFT * scaleFactor);
            // The right inset leaves the parcel exactly its own width wide after the left inset;
            // width 300, parcel 80 and left 24 give 196. The bottom inset is 0, so the parcel
            // reaches the bottom edge.
            int rightInset = serviceImageDrawable.getIntrinsicWidth()
                    - parcelImageDrawable.getIntrinsicWidth()
                    - leftInset;
            layeredDrawable.setLayerInset(LAYER_INDEX_PARCEL, leftInset, topInset, rightInset, 0);
            serviceImageDrawable = layeredDrawable;
        }

        return serviceImageDrawable;
    }

    /**
     * Matching ignores letter case; a blank, null or unknown type gives the default image, and
     * ANY_VEHICLE reuses the sedan image.
     */
    private int getServiceImageResource(String vehicleModelType) {
        int imageSrc = R.drawable.animation__service_default;

        if (StringUtils.isBlank(vehicleModelType)) {
            return imageSrc;
        }

        // toUpperCase() with no argument uses the device's default locale.
        String type = vehicleModelType.toUpperCase();
        switch (type) {
            case "SEDAN":
                imageSrc = R.drawable.animation__service_sedan;
                break;
            case "ESTATE":
                imageSrc = R.drawable.animation__service_estate;
                break;
            case "HATCHBACK":
                imageSrc = R.drawable.animation__service_hatchback;
                break;
            case "MINIVAN":
                imageSrc = R.drawable.animation__service_mini_van;
                break;
            case "VAN":
                imageSrc = R.drawable.animation__service_van;
                break;
            case "SUV":
                imageSrc = R.drawable.animation__service_suv;
                break;
            case "ANY_VEHICLE":
                imageSrc = R.drawable.animation__service_sedan;
                break;
            case "BUSINESS":
                imageSrc = R.drawable.animation__service_business;
                break;
            case "PREMIUM":
                imageSrc = R.drawable.animation__service_premium;
                break;
            case "BLACK_CAB":
                imageSrc = R.drawable.animation__service_blackcab;
                break;
            case "ECLASS":
                imageSrc = R.drawable.animation__service_eclass;
                break;
            case "LUXURY":
                imageSrc = R.drawable.animation__service_luxury;
                break;
            case "TESLAS":
                imageSrc = R.drawable.animation__service_teslas;
                break;
            case "BUS":
                imageSrc = R.drawable.animation__service_bus;
                break;
            case "MAIL":
                imageSrc = R.drawable.animation__service_mail;
                break;
        }
        return imageSrc;
    }
}
