/*
 * Turns each credit-card request into an ActiveModelTask and passes it to execute together with
 * this model. Every method follows one pattern: it builds the matching action from its arguments,
 * pairs it with a fixed string label and a fixed integer, and submits the task. None of the
 * methods returns a result or keeps state here, so any outcome comes back through whatever execute
 * does with the task.
 */
package com.telsaria.sherlock.mobile.client.model;

import com.telsaria.sherlock.mobile.client.actions.credit_card.CompleteSaveCreditCardAction;
import com.telsaria.sherlock.mobile.client.actions.credit_card.DeleteCreditCardAction;
import com.telsaria.sherlock.mobile.client.actions.credit_card.LoadCreditCardListAction;
import com.telsaria.sherlock.mobile.client.actions.credit_card.LoadMasterCardSessionAction;
import com.telsaria.sherlock.mobile.client.actions.credit_card.SaveCreditCardAction;
import com.telsaria.sherlock.mobile.client.dto.booking.CreditCardDto;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.ShortCreditCard;

import java.util.Map;
import java.util.UUID;

public class CreditCardModel extends ActiveModel {

    public void saveCreditCard(CustomerType customerType, CreditCardDto creditCardDto, boolean useOnServer) {
        execute(this, new ActiveModelTask<>(
                new SaveCreditCardAction(customerType, creditCardDto, useOnServer),
                "save-credit-card",
                30));
    }

    public void deleteCreditCard(CustomerType customerType, ShortCreditCard card) {
        execute(this, new ActiveModelTask<>(
                new DeleteCreditCardAction(customerType, card),
                "delete-credit-card",
                31));
    }

    /**
     * Passes the params map and the pathToHppResult string unchanged into the action; the label
     * and the integer 32 set this task apart from the plain save task, which uses 30.
     */
    public void completeSaveCreditCard(CustomerType customerType, Map<String, String> params, String pathToHppResult) {
        execute(this, new ActiveModelTask<>(
                new CompleteSaveCreditCardAction(customerType, params, pathToHppResult),
                "complete-save-credit-card",
                32));
    }

    public void loadCreditCards(CustomerType customerType, UUID jobId) {
        execute(this, new ActiveModelTask<>(
                new LoadCreditCardListAction(customerType, jobId),
                "load-credit-card-list",
                33));
    }

    /**
     * The parameters run card first and customer type second, the reverse of saveCreditCard, so
     * callers must not swap them by habit.
     */
    public void loadMasterCardSession(CreditCardDto creditCard, CustomerType customerType) {
        execute(this, new ActiveModelTask<>(
                new LoadMasterCardSessionAction(creditCard, customerType),
                "load-master-card-session",
                121));
    }
}
