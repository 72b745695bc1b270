/*
 * Holds one instance each of the job, calculation, data-loading, credit-card and PayPal models for
 * the booking-details screen. Its getters let other components share the same model objects.
 * Instances come from a Provider that MetaHelper injects into the static field when the class
 * loads, and newInstance only asks that provider.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.fragments.ChinaFragment;
import com.telsaria.sherlock.mobile.client.model.CalculateModel;
import com.telsaria.sherlock.mobile.client.model.CreditCardModel;
import com.telsaria.sherlock.mobile.client.model.DataLoadingModel;
import com.telsaria.sherlock.mobile.client.model.JobActiveModel;
import com.telsaria.sherlock.mobile.client.model.PayPalActiveModel;

import org.brooth.jeta.Provider;

public class BookingDetailsActiveModelFragment extends ChinaFragment {
    protected static Provider<BookingDetailsActiveModelFragment> provider;

    /**
     * Field initializers call the factory methods during construction, before a subclass's own
     * fields are initialized, so overrides must not rely on subclass state.
     */
    protected JobActiveModel jobActiveModel = createJobActiveModel();

    private CalculateModel calculateModel = new CalculateModel();
    private DataLoadingModel dataLoadingModel = createDataLoadingModel();
    private CreditCardModel creditCardModel = new CreditCardModel();
    private PayPalActiveModel payPalActiveModel = new PayPalActiveModel();

    static {
        // Runs once when the class loads to fill provider; newInstance dereferences provider and
        // depends on this having happened.
        MetaHelper.injectStatic(BookingDetailsActiveModelFragment.class);
    }

    public static BookingDetailsActiveModelFragment newInstance() {
        return provider.get();
    }

    public CalculateModel getCalculateModel() {
        return calculateModel;
    }

    public DataLoadingModel getDataLoadingModel() {
        return dataLoadingModel;
    }

    public JobActiveModel getJobActiveModel() {
        return jobActiveModel;
    }

    public CreditCardModel getCreditCardModel() {
        return creditCardModel;
    }

    //Methods allow to override created models in subclasses
    protected JobActiveModel createJobActiveModel() {
        return new JobActiveModel();
    }

    protected DataLoadingModel createDataLoadingModel() {
        return new DataLoadingModel();
    }

    public PayPalActiveModel getPayPalActiveModel() {
        return payPalActiveModel;
    }
}
