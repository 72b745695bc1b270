/*
 * Sends a survey confirmation for one booking to the survey REST service. When the server answers
 * OK, it also writes the rating and the skip flag into the locally stored booking row. The request
 * carries the answers and the rate only when a rate was given, but the local update always writes
 * the rate field, even when it is null. The response is returned unchanged whether or not the
 * local write happened.
 */
package com.telsaria.sherlock.mobile.client.actions.rate;

import com.google.common.base.Preconditions;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.dto.rate.AnswerDto;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.SurveyRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.rate.ConfirmSurveyRequest;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.List;
import java.util.UUID;

public class ConfirmSurveyAction extends ClientRestAction<BaseResponse> {

    protected DbManager dbManager;

    private UUID bookingId;
    private CustomerType customerType;
    private Integer rate;
    private List<AnswerDto> answers;
    private boolean skipped;
    private UUID surveyId;

    public ConfirmSurveyAction(UUID bookingId, CustomerType customerType, List<AnswerDto> answers, Integer rate,
                               boolean skipped, UUID surveyId) {
        this.bookingId = bookingId;
        this.customerType = customerType;
        this.rate = rate;
        this.answers = answers;
        this.skipped = skipped;
        this.surveyId = surveyId;
    }

    @Override
    protected BaseResponse execute(ClientRestManager rest) throws RestError {
        // A null surveyId fails here with NullPointerException, before any request is built or
        // sent.
        Preconditions.checkNotNull(surveyId);

        ConfirmSurveyRequest request = new ConfirmSurveyRequest();
        request.customerType = customerType;
        request.surveyId = surveyId;
        request.skipped = skipped;
        // Answers are sent only together with a non-null rate. With rate null, both request fields
        // keep their defaults, even if an answers list was passed in.
        if (rate != null) {
            request.answers = answers;
            request.rate = rate;
        }

        BaseResponse res = rest.getService(SurveyRestService.class).confirmSurvey(request);
        // The local row is changed only on an OK status. A null response or any other status
        // leaves the database untouched, and the response is still returned.
        if (res != null && res.status == ResponseStatus.OK) {
            try {
                UpdateBuilder<BookingDetails, UUID> ub = dbManager.getDao(BookingDetails.class).updateBuilder();

                // The field value is written, not the request value, so a null rate stores null in
                // RATE.
                ub.updateColumnValue("RATE", rate);
                ub.updateColumnValue("RATE_SKIPPED", request.skipped);
                ub.where().idEq(bookingId);
                ub.update();
            } catch (SQLException e) {
                // SQL failures become unchecked. By this point the server has already accepted the
                // confirmation.
                throw new RuntimeException(e);
            }
        }

        return res;
    }
}
