/*
 * Builds the address picker list by keeping the recent-address rows of RecentAddressAdapter and
 * putting a header of shortcut rows above them. The shortcuts shown depend on the search type, the
 * system settings, the route settings of the job service and the address restrictions for the
 * customer type. Each shortcut click is passed to OnSelectAddressOptionListener. Rows fill
 * mainSpecialActionsLayout up to a count read from resources, and later rows go into an overflow
 * layout built on demand, which a show-more button reveals. The shortcut rows are built only once
 * per header holder, so later binds refresh only visibility, colours and the recent-addresses
 * label.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.AddressesRestrictionsHelper;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.AddressesRestrictions;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.SystemSettings;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnFavouriteAddressActionListener;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnSelectAddressOptionListener;

public class SelectAddressAdapter extends RecentAddressAdapter {

    /**
     * Only stores the inputs that decide which shortcuts appear; nothing is inflated until the
     * header is bound. The inherited context field must already be non-null here, because
     * mainOptionsCount is read through it.
     */
    public SelectAddressAdapter(SystemSettings systemSettings,
                                JobService service,
                                AddressSearchType addressSearchType,
                                CustomerType customerType,
                                boolean jobContextExist,
                                OnListItemSelectedListener<WrappedEntity<RecentAddress>> listItemSelectedListener,
                                OnFavouriteAddressActionListener favouriteAddressListener,
                                OnSelectAddressOptionListener selectAddressOptionListener) {
        super(listItemSelectedListener, favouriteAddressListener);

        hasHeader = true;

        this.systemSettings = systemSettings;
        this.service = service;
        this.addressSearchType = addressSearchType;
        this.customerType = customerType;
        this.jobContextExist = jobContextExist;
        this.selectAddressOptionListener = selectAddressOptionListener;

        this.mainOptionsCount = context.getResources().getInteger(R.integer.selectAddressVisibleCount);
    }

    /**
     * Neither logger nor prefs is assigned in this class, yet every click handler logs through
     * logger and the contacts row reads prefs, so both must be set before the header is bound.
     */
    protected Logger logger;
    protected SharedPreferences prefs;

    protected SystemSettings systemSettings;
    protected JobService service;
    protected CustomerType customerType;
    protected boolean jobContextExist;

    protected OnSelectAddressOptionListener selectAddressOptionListener;

    /**
     * Capacity of mainSpecialActionsLayout. For example, with a value of 4 the first four rows
     * added are visible at once and the fifth and later rows go into moreOptionsLayout.
     */
    private int mainOptionsCount;

    /**
     * Rebinds item 0 so onBindHeaderViewHolder runs again. Rows already built are not rebuilt, so
     * this refreshes the show-more button and the recent-addresses label, not which shortcuts
     * exist.
     */
    public void updateActions() {
        notifyItemChanged(0);
    }

    @Override
    public BaseRecyclerAdapter.BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent for layout params but without attaching, because
        // RecyclerView attaches holder views itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout__select_address, parent, false);
        return new HeaderViewHolder(v);
    }

    @Override
    public void onBindHeaderViewHolder(BaseRecyclerAdapter.BaseViewHolder viewHolder) {
        updateActionLayout((HeaderViewHolder) viewHolder);
    }

    /**
     * Rows must be added first, because whether moreOptionsLayout exists afterwards decides if the
     * show-more button is offered.
     */
    private void updateActionLayout(final HeaderViewHolder headerViewHolder) {
        addSpecialAddressTypeItems(headerViewHolder);

        // moreOptionsLayout stays null when every row fit in the main layout, so there is nothing
        // to reveal and the button is hidden.
        if (headerViewHolder.moreOptionsLayout == null) {
            headerViewHolder.showMoreOptionsTextView.setVisibility(View.GONE);
        } else {
            headerViewHolder.showMoreOptionsTextView.setVisibility(View.VISIBLE);
            headerViewHolder.showMoreOptionsTextView.setTextColor(getShowMoreOptionsButtonTextColor());
            headerViewHolder.showMoreOptionsTextView.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    logger.d("Header view: show more options click");
                    // Expanding swaps the button for the overflow rows, which are inserted at
                    // child index 1 of specialActionsLayout.
                    headerViewHolder.specialActionsLayout.removeView(headerViewHolder.showMoreOptionsTextView);
                    // The insertion is posted to run on a later message-loop pass rather than
                    // inside the click callback of the view that was just removed.
                    headerViewHolder.specialActionsLayout.postDelayed(() -> headerViewHolder.specialActionsLayout.addView(headerViewHolder.moreOptionsLayout, 1), 0);
                }
            });
        }
        // The "recent addresses" label is shown only when the adapter's data list has entries.
        headerViewHolder.recentAddressesTextView.setVisibility(!ArrayUtils.isEmpty(data) ? View.VISIBLE : View.GONE);
    }

    /**
     * Overridable hook; by default the show-more text takes the primary colour of the current
     * customer type.
     */
    protected int getShowMoreOptionsButtonTextColor() {
        return UiHelper.getCustomerTypePrimaryColor(customerType);
    }

    /**
     * Builds the option rows once per holder: if the main list already holds rows, the header
     * is treated as built, so a rebind does not add duplicates. The order of calls below is the
     * display order, and the first mainOptionsCount rows are the visible ones.
     */
    protected void addSpecialAddressTypeItems(final HeaderViewHolder headerViewHolder) {
        if (headerViewHolder.mainSpecialActionsLayout.getChildCount() == 0) {
            // Drop-off specials are added before everything else, so they claim the first visible
            // slots.
            if (addressSearchType == AddressSearchType.DROPOFF) {
                addSpecialAddressTypeDropOffItems(headerViewHolder);
            }

            // This reduces to "not PICKUP, or a job context exists": the map option is hidden only
            // when picking a pickup address with no job context.
            if (addressSearchType != AddressSearchType.PICKUP ||
                    addressSearchType == AddressSearchType.PICKUP && jobContextExist) {
                addSpecialAddressTypeItem(headerViewHolder, R.string.addressesFragment_showOnMap,
                        R.drawable.ic_select_address_choose_on_map, R.color.select_address_choose_on_map_icon_color,
                        new OnOneClickAdapter() {
                            @Override
                            public void onOneClick(View v) {
                                logger.d("Header view: choose from map click");
                                selectAddressOptionListener.onSearchAddressOnMapSelect();
                            }
                        });
            }
            // Airport and train-station rows each need systemSettings, their own stop settings
            // object and that object's usage flag. A null at any level drops the row.
            if (systemSettings != null &&
                    (systemSettings.airportStopSettings != null &&
                            systemSettings.airportStopSettings.airportsUsed)) {
                addSpecialAddressTypeItem(headerViewHolder, R.string.addressesFragment_airports,
                        R.drawable.ic_select_address_airport, R.color.select_address_airport_icon_color,
                        new OnOneClickAdapter() {
                            @Override
                            public void onOneClick(View v) {
                                logger.d("Header view: airports click");
                                selectAddressOptionListener.onAirportsSelect();
                            }
                        });
            }

            if (systemSettings != null &&
                    (systemSettings.trainStopSettings != null && systemSettings.trainStopSettings.trainStationsUsed)) {
                addSpecialAddressTypeItem(headerViewHolder, R.string.addressesFragment_trainStations,
                        R.drawable.ic_select_address_train, R.color.select_address_train_icon_color,
                        new OnOneClickAdapter() {
                            @Override
                            public void onOneClick(View v) {
                                logger.d("Header view: train stations click");
                                selectAddressOptionListener.onTrainStationsSelect();
                            }
                        });
            }

            // When no restrictions object is found the addresses count as unrestricted. A
            // restriction hides both the places row and the cruise-terminal row.
            AddressesRestrictions addressesRestrictions = AddressesRestrictionsHelper.getAddressRestrictions(customerType, addressSearchType);
            boolean isAddressesRestricted = addressesRestrictions != null && AddressesRestrictionsHelper.isAddressesRestricted(addressesRestrictions,
                    addressSearchType);
            if (!isAddressesRestricted) {
                addSpecialAddressTypeItem(headerViewHolder, R.string.addressesFragment_places,
                        R.drawable.ic_select_address_places, R.color.select_address_places_icon_color,
                        new OnOneClickAdapter() {
                            @Override
                            public void onOneClick(View v) {
                                logger.d("Header view: places click");
                                selectAddressOptionListener.onSpecialPlacesSelect();
                            }
                        });
            }

            if (systemSettings != null &&
                    (systemSettings.shipTerminalStopSettings != null && systemSettings.shipTerminalStopSettings.shipTerminalsUsed) &&
                    !isAddressesRestricted) {
                addSpecialAddressTypeItem(headerViewHolder, R.string.addressesFragment_cruiseTerminals,
                        R.drawable.ic_select_address_cruise_terminal, R.color.select_address_ship_icon_color,
                        new OnOneClickAdapter() {
                            @Override
                            public void onOneClick(View v) {
                                logger.d("Header view: ship terminals click");
                                selectAddressOptionListener.onCruiseTerminalsSelect();
                            }
                        });
            }
            // Favourites are added unconditionally, and so are contacts below.
            addSpecialAddressTypeItem(headerViewHolder, R.string.addressesFragment_favourites,
                    R.drawable.ic_select_address_favourites, R.color.select_address_favourites_icon_color,
                    new OnOneClickAdapter() {
                        @Override
                        public void onOneClick(View v) {
                            logger.d("Header view: favorites click");
                            selectAddressOptionListener.onFavouriteAddressesSelect();
                        }
                    });
            // The contacts row is always added, but it is dimmed when the stored "denied forever"
            // flag is true; the flag defaults to false, i.e. enabled. Being dimmed changes only
            // alpha, so the row keeps its click listener.
            boolean isPermissionDenied = prefs.getBoolean("READ_CONTACT_PERMISSION_DENIED_FOREVER", false);
            addSpecialAddressTypeItem(headerViewHolder, R.string.addressesFragment_contactBook,
                    R.drawable.ic_select_address_contact_book, R.color.select_address_contact_book_icon_color,
                    !isPermissionDenied, new OnOneClickAdapter() {
                        @Override
                        public void onOneClick(View v) {
                            logger.d("Header view: contacts book click");
                            selectAddressOptionListener.onSearchContactAddressSelect();
                        }
                    });
        }
    }

    /**
     * Each row requires a non-null service and the matching flag in its route settings.
     * Tell-driver goes before as-directed, so with both available they take the first two slots.
     */
    protected final void addSpecialAddressTypeDropOffItems(final HeaderViewHolder headerViewHolder) {
        boolean isDestinationUnknownAvailable = service != null && service.routeSettings.destinationUnknownAvailable;
        if (isDestinationUnknownAvailable) {
            addSpecialAddressTypeItem(headerViewHolder, R.string.addressesFragment_tellToDriver,
                    R.drawable.ic_select_address_tell_driver, R.color.select_address_tell_driver_icon_color,
                    new OnOneClickAdapter() {
                        @Override
                        public void onOneClick(View v) {
                            logger.d("Header view: tell driver click");
                            selectAddressOptionListener.onDestinationUnknownSelect(service, true);
                        }
                    });
        }
        boolean isAsDirectedAvailable = service != null && service.routeSettings.asDirectedAvailable;
        if (isAsDirectedAvailable) {
            addSpecialAddressTypeItem(headerViewHolder, R.string.addressesFragment_asDirected,
                    R.drawable.ic_select_address_as_directed, R.color.select_address_as_directed_icon_color,
                    new OnOneClickAdapter() {
                        @Override
                        public void onOneClick(View v) {
                            logger.d("Header view: as directed click");
                            selectAddressOptionListener.onAsDirectedSelect(service, true);
                        }
                    });
        }
    }

    /**
     * Shorthand for an enabled row.
     */
    protected void addSpecialAddressTypeItem(HeaderViewHolder headerViewHolder,
                                             int typeText, int typeImage, int typeImageColor,
                                             View.OnClickListener clickListener) {
        addSpecialAddressTypeItem(headerViewHolder, typeText, typeImage, typeImageColor, true, clickListener);
    }


    /**
     * Inflates one shortcut row with no parent, sets its text, icon and icon tint from the
     * resource ids, and places it in the main or the overflow layout.
     */
    protected void addSpecialAddressTypeItem(HeaderViewHolder headerViewHolder,
                                             int typeText, int typeImage, int typeImageColor, boolean enabled,
                                             View.OnClickListener clickListener) {
        LinearLayout specialAddressTypeItemLayout = (LinearLayout) View.inflate(context, R.layout.layout__select_address_special_type, null);
        TextView typeTextView = specialAddressTypeItemLayout.findViewById(R.id.selectAddressSpecialType_typeTextView);
        ImageView typeImageView = specialAddressTypeItemLayout.findViewById(R.id.selectAddressSpecialType_typeImageView);
        ImageView arrowImageView = specialAddressTypeItemLayout.findViewById(R.id.selectAddressSpecialType_arrowImageView);

        typeTextView.setText(typeText);
        typeImageView.setImageResource(typeImage);
        typeImageView.setColorFilter(ContextCompat.getColor(context, typeImageColor));
        specialAddressTypeItemLayout.setOnClickListener(clickListener);
        // A disabled row is only faded to 30% opacity on its text, icon and arrow.
        if (!enabled) {
            typeTextView.setAlpha(0.3f);
            typeImageView.setAlpha(0.3f);
            arrowImageView.setAlpha(0.3f);
        }

        // Placement follows insertion order. Once the main layout holds mainOptionsCount rows, the
        // overflow layout is created on first need as a vertical LinearLayout and gets every later
        // row.
        if (headerViewHolder.mainSpecialActionsLayout.getChildCount() < mainOptionsCount) {
            headerViewHolder.mainSpecialActionsLayout.addView(specialAddressTypeItemLayout);
        } else {
            if (headerViewHolder.moreOptionsLayout == null) {
                headerViewHolder.moreOptionsLayout = new LinearLayout(context);
                headerViewHolder.moreOptionsLayout.setOrientation(LinearLayout.VERTICAL);
            }
            headerViewHolder.moreOptionsLayout.addView(specialAddressTypeItemLayout);
        }
    }

    @Override
    public int getItemCount() {
        // With no recent addresses the list still reports one item, so the header with its
        // shortcuts stays visible.
        if (ArrayUtils.isEmpty(data)) {
            return 1;
        } else {
            return super.getItemCount();
        }
    }

    /**
     * Holds the header's views. The four package-private view fields are filled by
     * SelectAddressAdapter_HeaderViewHolder_Metacode.
     */
    public static class HeaderViewHolder extends BaseRecyclerAdapter.BaseItemViewHolder {

        LinearLayout specialActionsLayout;
        LinearLayout mainSpecialActionsLayout;
        TextView showMoreOptionsTextView;
        TextView recentAddressesTextView;

        /**
         * Null until a row overflows the main layout. It is then created by
         * addSpecialAddressTypeItem and attached to the screen only when show-more is clicked.
         */
        public LinearLayout moreOptionsLayout;

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    protected int getAddressTypeIconResId(RecentAddress recentAddress) {
        return R.drawable.ic_select_address_recent;
    }
}
