/*
 * Rates finished taxi rides through the rating screen that a booking's screen opens. finishedRide
 * books and confirms a ride through the session, adding card details when it is paid by card, then
 * moves the server's clock on so the ride is over. openRating builds the booking's screen and
 * follows it to the SurveyActivity it starts. The card test picks the second of three tips, gives
 * four stars, answers two questions and checks the rating the server stored. The cash test checks
 * that no tip is offered. Setup signs in with the terms already accepted, so no terms screen comes
 * between them.
 */
package com.telsaria.sherlock.mobile.client.ui;

import static com.telsaria.sherlock.mobile.client.ClientSession.settle;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.grantLocation;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.idle;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.press;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.signInAgreeingToTerms;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telsaria.sherlock.mobile.client.ClientSession;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.dto.booking.CreditCardDto;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.ui.activities.HistoryItemActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.SurveyActivity;
import com.willy.ratingbar.ScaleRatingBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A retail customer rates a finished ride from its booking screen: the tip, the stars and the
 * survey's questions.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyScreensTest {

    private ClientSession session;

    @Before
    public void startServerAndLogIn() throws Exception {
        // A fresh session per test; stopServer stops it afterwards.
        session = new ClientSession();
        signInAgreeingToTerms(session, "Gus Reed", "gus@example.com", "+447700900141");
        grantLocation();
    }

    @After
    public void stopServer() {
        session.stop();
    }

    /** A taxi from Baker Street to the Strand, paid by a new card or in cash, booked and over. */
    private UUID finishedRide(boolean byCard) {
        if (byCard) {
            // The default payment type must be set before newJob reads it; without it the job is
            // paid in cash, as the assertion below expects.
            session.prefs().edit().putString(ProfileUtils.getPrefsDefaultPaymentType(CustomerType.RETAIL), "CREDIT_CARD").commit();
        }
        Address pickup = session.addressAt(AddressSearchType.PICKUP, 51.5200, -0.1565, CustomerType.RETAIL);
        Address dropoff = session.addressAt(AddressSearchType.DROPOFF, 51.5105, -0.1205, CustomerType.RETAIL);
        JobContext job = session.newJob(CustomerType.RETAIL, pickup, dropoff, session.service(pickup, dropoff, "Standard"));
        // Confirms the preference took effect on the new job.
        assertEquals(byCard ? "CREDIT_CARD" : "CASH", job.paymentTypePojo.code);
        if (byCard) {
            // A card entered with the booking, as a new card would be.
            job.creditCard = new CreditCardDto();
            job.creditCard.number = "4111111111111111";
            job.creditCard.holderName = "Gus Reed";
            job.creditCard.securityNumber = "123";
            job.creditCard.expiryMonth = "12";
            job.creditCard.expiryYear = "39";
        }
        UUID id = session.confirm(job, CustomerType.RETAIL).booking.id;
        // Moves the server's clock on 15 minutes (15 × 60 000 = 900 000 ms), so the confirmed ride
        // has finished.
        session.server.passTime(15 * 60_000);
        return id;
    }

    /** The booking's screen, which opens the rating of a finished ride that has none. */
    private SurveyActivity openRating(UUID id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryItemActivity.class);
        intent.putExtra("BOOKING_HISTORY_ITEM_ID", id);
        intent.putExtra("CUSTOMER_TYPE", CustomerType.RETAIL);
        HistoryItemActivity booking = Robolectric.buildActivity(HistoryItemActivity.class, intent).setup().get();
        Intent[] next = new Intent[1];
        // The booking's screen may start other screens first, so started intents are read and
        // dropped until one targets SurveyActivity.
        settle(() -> (next[0] = shadowOf(booking).getNextStartedActivity()) != null
                && SurveyActivity.class.getName().equals(next[0].getComponent().getClassName()));
        assertNotNull("the booking's screen opened no rating", next[0]);
        assertEquals(SurveyActivity.class.getName(), next[0].getComponent().getClassName());
        SurveyActivity survey = Robolectric.buildActivity(SurveyActivity.class, next[0]).setup().get();
        // Waits for the star bar, which appears only once the rating's fragment has its view.
        settle(() -> survey.findViewById(R.id.surveyModalFragment_journeyRateRatingBar) != null);
        assertNotNull("the rating was not shown", survey.findViewById(R.id.surveyModalFragment_journeyRateRatingBar));
        // Lets the rating screen lay out, so the stars have the bounds that rate touches.
        idle();
        return survey;
    }

    /**
     * Depth-first in child order, so the list follows the order of the views on the screen; hidden
     * views are left out.
     */
    private static List<TextView> shown(View root, int id) {
        List<TextView> found = new ArrayList<>();
        if (root.getId() == id && root instanceof TextView && root.isShown()) {
            found.add((TextView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(shown(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    /** Touches the stars as a finger does, amid the given star. */
    private static void rate(ScaleRatingBar bar, int stars) {
        // Stars count from one, so four stars means child 3; the centre is taken in the bar's
        // coordinates because press dispatches to the bar itself.
        View star = bar.getChildAt(stars - 1);
        press(bar, (star.getLeft() + star.getRight()) / 2f, (star.getTop() + star.getBottom()) / 2f);
    }

    @Test
    public void cardRideIsRatedWithItsAnswersAndTheSecondTip() {
        UUID id = finishedRide(true);
        SurveyActivity survey = openRating(id);

        TextView tipButton = survey.findViewById(R.id.surveyModalFragment_tipButton);
        // A ride paid by card offers a tip.
        assertTrue("a ride paid by card offers no tip", tipButton.isShown());
        assertTrue(tipButton.performClick());
        View root = survey.getWindow().getDecorView();
        // Three tip options are expected once the tip list is shown.
        settle(() -> shown(root, R.id.viewHolder_textView).size() == 3);
        List<TextView> tips = shown(root, R.id.viewHolder_textView);
        assertEquals(3, tips.size());
        String secondTip = tips.get(1).getText().toString();
        View row = tips.get(1);
        // Climbs from the tip's text to the row that is the RecyclerView's direct child, the view
        // that takes the click.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        assertTrue(row.performClick());
        // Choosing a tip closes its list, and the tip button then shows the chosen amount.
        settle(() -> survey.findViewById(R.id.surveyModalFragment_tipButton) != null
                && secondTip.equals(text(survey, R.id.surveyModalFragment_tipButton)));
        assertEquals(secondTip, text(survey, R.id.surveyModalFragment_tipButton));
        idle();

        // Four stars, then the positive button moves on to the survey's questions.
        rate(survey.findViewById(R.id.surveyModalFragment_journeyRateRatingBar), 4);
        assertTrue(survey.findViewById(R.id.surveyModalFragment_positiveButton).performClick());
        settle(() -> survey.findViewById(R.id.baseQuestionModalFragment_questionTextView) != null);
        assertEquals("Was the car clean?", text(survey, R.id.baseQuestionModalFragment_questionTextView));
        // The positive button answers the yes/no question; the server later records it as "yes".
        assertTrue(survey.findViewById(R.id.baseQuestionModalFragment_positiveButtonTextView).performClick());

        settle(() -> "What could the driver do better?".equals(text(survey, R.id.baseQuestionModalFragment_questionTextView)));
        assertEquals("What could the driver do better?", text(survey, R.id.baseQuestionModalFragment_questionTextView));
        EditText answer = survey.findViewById(R.id.baseQuestionModalFragment_stringQuestionEditText);
        answer.setText("Play quieter music");
        // Next on the last question sends the rating and closes the screen.
        assertTrue(survey.findViewById(R.id.baseQuestionModalFragment_nextButton).performClick());
        settle(survey::isFinishing);
        assertTrue("the rating did not close", survey.isFinishing());

        // The rating as the server received it, with the stars, answers in order, and tip.
        JsonObject rating = session.server.ratingOf(id);
        assertEquals(4, rating.get("rate").getAsInt());
        JsonArray answers = rating.getAsJsonArray("answers");
        assertEquals(2, answers.size());
        assertEquals("yes", answers.get(0).getAsJsonObject().get("text").getAsString());
        assertEquals("Play quieter music", answers.get(1).getAsJsonObject().get("text").getAsString());
        // The tip sent matches the label the user picked.
        assertEquals(secondTip, rating.getAsJsonObject("tips").get("formattedValue").getAsString());
    }

    @Test
    public void cashRideOffersNoTip() {
        SurveyActivity survey = openRating(finishedRide(false));
        // A ride paid in cash shows no tip button, while the stars are still shown.
        assertFalse("a ride paid in the car offers a tip",
                survey.findViewById(R.id.surveyModalFragment_tipButton).isShown());
        assertTrue(survey.findViewById(R.id.surveyModalFragment_journeyRateRatingBar).isShown());
    }
}
