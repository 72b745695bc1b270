/*
 * Shows a booking's stops as a vertical list of rows inside stopListLayout, using customer-type
 * colours. Each row holds the stop's address text and an action icon whose role depends on the
 * stop's position, which is pickup, intermediate or drop-off. Clicks on the icon or on the row are
 * passed to the hosting activity through Callbacks. The activity is cast without a check, so it
 * must implement that interface. The static block fills provider through MetaHelper, and
 * newInstance depends on it. The protected alpha and colour hooks let subclasses restyle rows, and
 * the text and cursor colour hooks do nothing here.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.fragments.ChinaFragment;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.address.book.IsAddressRestrictedAction;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.app.utils.JobHelper;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.orm.entity.Stop;

import java.util.List;

import org.brooth.jeta.Provider;

public class BookingDetailsStopListFragment extends ChinaFragment {

	/**
	 * The hosting activity receives these events. The edit event gets the stop's current list
	 * index and its search type, and the delete event gets the Stop object itself.
	 */
	public interface Callbacks {
		void onAddStopClick();

		void onDeleteStopClick(Stop stop);

		void onEditStopClick(int index, AddressSearchType addressSearchType);
	}

	protected static Provider<BookingDetailsStopListFragment> provider;

	static {
		MetaHelper.injectStatic(BookingDetailsStopListFragment.class);
	}

	/**
	 * Returns whatever the installed provider yields, so it depends on the static block having set
	 * provider for this class.
	 */
	public static BookingDetailsStopListFragment newInstance() {
		return provider.get();
	}

	/**
	 * This class never assigns these three fields, so they must be set before updateStopListLayout
	 * or a click listener reads them.
	 */
	protected Logger logger;
	protected ActionExecutor actionExecutor;
	protected LinearLayout stopListLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedIstanceState) {
		// Passing false for attachToRoot means the container only supplies layout parameters, and
		// the fragment framework attaches the view itself.
		return inflater.inflate(R.layout.fragment__booking_details_stop_list, container, false);
	}

	public void updateCustomerType(CustomerType customerType) {
		stopListLayout.setBackgroundColor(UiHelper.getToolbarCustomerTypePrimaryColor(customerType));
	}

	/**
	 * The background colour is always updated first. The rows are rebuilt only when
	 * ArrayUtils.isNotEmpty accepts the list, and otherwise the earlier rows stay on screen.
	 */
	public void updateStopListLayout(final List<Stop> stops, final CustomerType customerType) {
		updateCustomerType(customerType);
		if (ArrayUtils.isNotEmpty(stops)) {
			// The old rows are cleared first so that calling this again replaces the list instead
			// of adding the rows twice.
			stopListLayout.removeAllViews();
			for (int i = 0; i < stops.size(); i++) {

				final Stop stop = stops.get(i);
				// The search type depends on where the stop sits among all the stops, and it
				// chooses the item layout, the icon and the click behaviour below.
				final AddressSearchType searchType = JobHelper.getAddressSearchType(stops, stop);
				LinearLayout addressSearchLayout = (LinearLayout) View
						.inflate(getActivity(), R.layout.layout__address_search_text_view, null);
				// Retail customers get the individual background, and every other customer type
				// gets the corporate one.
				addressSearchLayout.setBackgroundResource(customerType == CustomerType.RETAIL
						? R.drawable.shape__search_address_edit_text_individual_bg
						: R.drawable.shape__search_address_edit_text_corporate_bg
				);

				TextView addressTextView = addressSearchLayout
						.findViewById(R.id.addressSearchView_addressTextView);
				// A favourite's own name is shown only when it is not empty, and otherwise the
				// address caption is used.
				if (stop.address instanceof FavouriteAddress && StringUtils.isNotEmpty(((FavouriteAddress) stop.address).favouriteName)) {
					addressTextView.setText(((FavouriteAddress) stop.address).favouriteName);
				} else {
					addressTextView.setText(stop.address.getCaption());
				}
				setTextViewAlpha(addressTextView);
				setTextViewTextColor(addressTextView, customerType);
				setTextViewCursorColor(addressTextView, customerType);

				// The loop counter is copied into a final local so the drop-off listener can use
				// the position as it was when the row was built.
				final int finalIndex = i;
				AppCompatImageView actionImageView = new AppCompatImageView(getActivity());
				actionImageView.setBackgroundResource(R.drawable.selector__toolbar_image_button);
				actionImageView.setPadding(AppUtils.dpToPx(10), AppUtils.dpToPx(10),
						AppUtils.dpToPx(10), AppUtils.dpToPx(10));

				int itemLayoutResId;
				if (searchType == AddressSearchType.PICKUP) {
					itemLayoutResId = R.layout.layout__item_address_search_pickup;
					actionImageView.setImageResource(R.drawable.ic_booking_details_add_stop);
					// The pickup icon has no listener. It is made INVISIBLE rather than GONE, so
					// it still takes up space and the pickup row keeps the same width as the
					// others.
					actionImageView.setVisibility(View.INVISIBLE);
				} else if (searchType == AddressSearchType.INTERMEDIATE) {
					itemLayoutResId = R.layout.layout__item_address_search_intermediate;
					actionImageView.setImageResource(R.drawable.ic_booking_details_remove_stop);
					actionImageView.setOnClickListener(new OnOneClickAdapter() {
						@Override
						public void onOneClick(View clickView) {
							logger.d("Delete stop button click");
							BookingDetailsStopListFragment.Callbacks callbacks
									= (BookingDetailsStopListFragment.Callbacks) getActivity();
							callbacks.onDeleteStopClick(stop);
						}
					});
				} else {
					itemLayoutResId = R.layout.layout__item_address_search_dropoff; /* AddressSearchType.DROPOFF */
					// Once the number of stops reaches the maxStopsCount resource, the drop-off
					// row offers removal instead of adding. For example, with a maximum of 3 and
					// stops [A, B, C], C shows the remove icon.
					if (stops.size() >= getResources().getInteger(R.integer.maxStopsCount)) {
						actionImageView.setImageResource(R.drawable.ic_booking_details_remove_stop);
						actionImageView.setOnClickListener(new OnOneClickAdapter() {
							@Override
							public void onOneClick(View clickView) {
								logger.d("Delete stop button click");

								// the preceding stop would become the new drop-off
								final Address dropOffAddress = stops.get(finalIndex - 1).address;
								// With stops [A, B, C], C's index is 2, so B is checked as a
								// drop-off for this customer type before C may be deleted.
								IsAddressRestrictedAction action =
										new IsAddressRestrictedAction(customerType, dropOffAddress, AddressSearchType.DROPOFF);
								boolean isDropOffRestricted = actionExecutor.execute(action);
								// When the address is restricted, only a message naming the
								// preceding address is shown, and the activity is never told to
								// delete.
								if (isDropOffRestricted) {
									AppUtils.showMessageFragment(getActivity(),
											getString(R.string.bookingDetailsStopListFragment_cannotRemoveDrop_dialogMsg,
													dropOffAddress.getCaption()), customerType);
								} else {
									BookingDetailsStopListFragment.Callbacks callbacks
											= (BookingDetailsStopListFragment.Callbacks) getActivity();
									callbacks.onDeleteStopClick(stop);
								}
							}
						});
					} else {
						actionImageView.setImageResource(R.drawable.ic_booking_details_add_stop);
						actionImageView.setOnClickListener(new OnOneClickAdapter() {
							@Override
							public void onOneClick(View clickView) {
								logger.d("Add stop button click");
								BookingDetailsStopListFragment.Callbacks callbacks
										= (BookingDetailsStopListFragment.Callbacks) getActivity();
								callbacks.onAddStopClick();
							}
						});
					}
				}
				// The colour filter tints every icon, including the invisible pickup one, with the
				// retail or corporate icon colour.
				actionImageView.setColorFilter(ContextCompat.getColor(getContext(),
						customerType == CustomerType.RETAIL
								? R.color.individual_booking_details_add_stop_icon_color
								: R.color.corporate_booking_details_add_stop_icon_color));
				setButtonImageViewAlpha(actionImageView);
				addressSearchLayout.addView(actionImageView);

				LinearLayout itemLayout
						= (LinearLayout) View.inflate(getActivity(), itemLayoutResId, null);
				// Marker and line views are tinted on the newly inflated row before the address
				// box is added to it.
				customizeAddressItemIcons(itemLayout, customerType);
				itemLayout.setOnClickListener(new OnOneClickAdapter() {
					@Override
					public void onOneClick(View clickView) {
						logger.d("Edit stop click");
						BookingDetailsStopListFragment.Callbacks callbacks
								= (BookingDetailsStopListFragment.Callbacks) getActivity();
						// The index is looked up at click time with indexOf instead of using the
						// loop index. It follows the stop's current position in the same list
						// object, or gives -1 if no element of that list equals the stop any more.
						callbacks.onEditStopClick(stops.indexOf(stop), searchType);
					}
				});
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT
				);
				// The margins are 4dp on the top, right and bottom and none on the left.
				params.setMargins(0, AppUtils.dpToPx(4), AppUtils.dpToPx(4), AppUtils.dpToPx(4));
				itemLayout.addView(addressSearchLayout, params);

				stopListLayout.addView(itemLayout);
			}
		}
	}

	/**
	 * Each of the three decorations is optional, so an item layout without one of these ids is
	 * simply skipped instead of failing.
	 */
	protected void customizeAddressItemIcons(LinearLayout itemLayout, CustomerType type) {
		int primaryColor = UiHelper.getCustomerTypePlainColor(type);

		ImageView markerImageView = itemLayout.findViewById(R.id.addressSearchItem_markerImageView);
		if (markerImageView != null) {
			markerImageView.setColorFilter(primaryColor);
		}
		View followLineView = itemLayout.findViewById(R.id.addressSearchItem_followView);
		if (followLineView != null) {
			followLineView.setBackgroundColor(primaryColor);
		}
		View precedeLineView = itemLayout.findViewById(R.id.addressSearchItem_precedeView);
		if (precedeLineView != null) {
			precedeLineView.setBackgroundColor(primaryColor);
		}
	}

	/**
	 * By default the text is shown at full opacity, and a subclass can override this to dim it.
	 */
	protected void setTextViewAlpha(TextView textView) {
		textView.setAlpha(1.0F);
	}

	/**
	 * By default the icon is shown at full opacity, and the value is applied after the tint, just
	 * before the icon is added to the row.
	 */
	protected void setButtonImageViewAlpha(AppCompatImageView imageView) {
		imageView.setAlpha(1.0F);
	}

	/**
	 * This hook is empty here, so the text keeps its colour from the layout unless a subclass sets
	 * one for the customer type.
	 */
	protected void setTextViewTextColor(TextView textView, CustomerType customerType) {
	}

	/**
	 * This hook is also empty here, and a subclass can override it to apply a cursor colour for
	 * the customer type.
	 */
	protected void setTextViewCursorColor(TextView textView, CustomerType customerType) {
	}

}
