/*
 * Prepares a JobContext for booking as a given customer type by running lookup actions and
 * applying their results through Add and Set actions. The booking settings fetched first decide
 * whether loyalty cards and vouchers are considered, and only CREATE and REPEAT choose these and
 * clear the promo code. A payment type is then picked when any are available. After that, contact
 * and passengers are either reset (CREATE) or retagged with the customer type. A PayPal account is
 * chosen when the selected payment is PayPal.
 */
package com.telsaria.sherlock.mobile.client.actions.context;

import android.content.SharedPreferences;

import com.google.common.collect.FluentIterable;
import com.telsaria.china.actions.Action;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.sherlock.mobile.client.actions.data.GetAvailableLoyaltyCardsAction;
import com.telsaria.sherlock.mobile.client.actions.data.GetAvailablePaymentTypeAction;
import com.telsaria.sherlock.mobile.client.actions.data.GetAvailableVouchersAction;
import com.telsaria.sherlock.mobile.client.actions.paypal.GetAvailablePayPalAccountListAction;
import com.telsaria.sherlock.mobile.client.actions.settings.GetBookingSettingsAction;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.orm.entity.LoyaltyCard;
import com.telsaria.sherlock.mobile.client.orm.entity.PayPalAccount;
import com.telsaria.sherlock.mobile.client.orm.entity.PaymentType;
import com.telsaria.sherlock.mobile.client.orm.entity.Voucher;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.BookingSettings;

import org.brooth.jeta.inject.Inject;

import java.util.HashMap;
import java.util.List;

/**
 * Action that will feed job context with initial data for current booking.
 */
public class InitBookingDataForCustomerAction extends Action<Void> {

	@Inject
	protected SharedPreferences prefs;
	protected JobContext job;
	private CustomerType customerType;
	private HashMap<CustomerType, String> customerPaymentsMap;

	public InitBookingDataForCustomerAction(JobContext job,
											CustomerType customerType,
											HashMap<CustomerType, String> customerPaymentsMap) {
		this.job = job;
		this.customerType = customerType;
		this.customerPaymentsMap = customerPaymentsMap;
	}

	@Override
	protected Void execute() {
		BookingSettings bookingSettingsOfCustomer = executeAction(new GetBookingSettingsAction(customerType));
		if (job.operationType == BookingOperationType.CREATE || job.operationType == BookingOperationType.REPEAT) {
			if (bookingSettingsOfCustomer != null && bookingSettingsOfCustomer.discountSettings.loyaltyCardsUsed) {
				List<LoyaltyCard> cards = executeAction(new GetAvailableLoyaltyCardsAction(customerType));
				if (ArrayUtils.isNotEmpty(cards)) {
					// A card whose server id matches the job's current card is re-applied and ends
					// the search; until then, every card flagged as default is applied in turn.
					for (LoyaltyCard card : cards) {
						if (job.loyaltyCard != null && job.loyaltyCard.serverEntityId.equals(card.serverEntityId)) {
							actionExecutor.execute(new AddLoyaltyCardAction(job, card));
							break;
						} else if (card.defaultCard) {
							actionExecutor.execute(new AddLoyaltyCardAction(job, card));
						}
					}

					// When the loop left the job without a card, the final list entry is applied;
					// for example, cards [A, B] with no match and no default give B.
					if (job.loyaltyCard == null) {
						actionExecutor.execute(new AddLoyaltyCardAction(job, cards.get(cards.size() - 1)));
					}
				} else {
					actionExecutor.execute(new AddLoyaltyCardAction(job, null));
				}
			} else {
				actionExecutor.execute(new AddLoyaltyCardAction(job, null));
			}

			// A voucher is fetched only when vouchers are used, the job has none yet and
			// auto-populate is true; the first one is then applied, and an empty list applies
			// nothing.
			if (bookingSettingsOfCustomer != null && bookingSettingsOfCustomer.discountSettings.vouchersUsed
					&& job.voucher == null
					&& BooleanUtils.isTrue(bookingSettingsOfCustomer.discountSettings.autoPopulateVoucher)) {
				List<Voucher> vouches = executeAction(new GetAvailableVouchersAction(customerType));
				if (ArrayUtils.isNotEmpty(vouches)) {
					actionExecutor.execute(new AddVoucherAction(job, vouches.get(0)));
				}
			} else {
				actionExecutor.execute(new AddVoucherAction(job, null));
			}

			job.promoCode = null;
		}

		List<PaymentType> availablePaymentTypes = executeAction(new GetAvailablePaymentTypeAction(customerType));

		// The customer's types are narrowed to those the service allows, and an empty allowed list
		// means no restriction. Example: available [CASH, CARD, PAYPAL] with allowed [CARD,
		// PAYPAL] gives [CARD, PAYPAL], with CARD as the fallback. If nothing survives, the list
		// becomes empty, the unfiltered first type is kept, and the PayPal fallback below also
		// sees the empty list.
		if (ArrayUtils.isNotEmpty(availablePaymentTypes)) {
			List<String> paymentTypesRestriction = job.service.getAvailablePaymentTypes();

			PaymentType restrictedPaymentType = availablePaymentTypes.get(0);
			if (ArrayUtils.isNotEmpty(paymentTypesRestriction)) {
				availablePaymentTypes = FluentIterable.from(availablePaymentTypes)
						.filter(paymentType -> paymentTypesRestriction.contains(paymentType.code))
						.toList();
				if (ArrayUtils.isNotEmpty(availablePaymentTypes)) {
					restrictedPaymentType = availablePaymentTypes.get(0);
				}
			}
			PaymentType paymentType = restrictedPaymentType;
			for (PaymentType availablePaymentType : availablePaymentTypes) {
				// customerPaymentsMap must hold an entry for this customer type; its code
				// overrides the fallback when it is among the filtered types, for example PAYPAL
				// in the case above.
				if (customerPaymentsMap.get(customerType).equals(availablePaymentType.code)) {
					paymentType = availablePaymentType;
					break;
				}
			}
			actionExecutor.execute(new AddPaymentTypeAction(job, paymentType));
		}

		// A new booking takes its contact from the profile and starts with that contact as the
		// only passenger, with card and PayPal choices cleared; other operations keep their people
		// and only switch their customer type.
		if (job.operationType == BookingOperationType.CREATE) {
			job.contact = ProfileUtils.getContactByCustomerType(customerType);
			job.passengers.clear();
			job.passengers.add(new Contact(job.contact.getNameValue(), job.contact.phone, job.contact.getEmailValue(), customerType));

			job.creditCard = null;
			job.payPalAccount = null;
		} else {
			if (job.contact != null) {
				job.contact.customerType = customerType;
			}
			if (ArrayUtils.isNotEmpty(job.passengers)) {
				for (Contact passenger : job.passengers) {
					passenger.customerType = customerType;
				}
			}
		}

		if (job.paymentTypePojo != null && AppUtils.isPayPalPayment(job.paymentTypePojo.code) && job.payPalAccount == null) {
			List<PayPalAccount> payPalAccountList = actionExecutor.execute(new GetAvailablePayPalAccountListAction(customerType));
			if (ArrayUtils.isNotEmpty(payPalAccountList)) {
				PayPalAccount payPalAccount = payPalAccountList.get(0);

				// The first account is used unless some account's server id matches the account
				// saved as default for this customer type.
				String selectedPayPalAccountServerId = prefs.getString(ProfileUtils.getPrefsDefaultPayPalAccount(customerType), "");
				for (PayPalAccount pa : payPalAccountList) {
					if (pa.serverEntityId.toString().equals(selectedPayPalAccountServerId)) {
						payPalAccount = pa;
						break;
					}
				}

				actionExecutor.execute(new SetPayPalAccountAction(job, payPalAccount));
			} else if (ArrayUtils.isNotEmpty(availablePaymentTypes)) {
				// With no PayPal accounts, the code falls back to the default payment type, or the
				// first one. Nothing is changed when no payment types are available.
				PaymentType paymentType = availablePaymentTypes.get(0);
				for (PaymentType pt : availablePaymentTypes) {
					if (pt.defaultType) {
						paymentType = pt;
						break;
					}
				}

				actionExecutor.execute(new AddPaymentTypeAction(job, paymentType));
			}
		}
		return null;
	}
}
