/*
 * Shows one survey question inside a modal and records the user's answer into the shared
 * SurveyContext that storageBean holds under "SURVEY_CONTEXT". questionNum picks both the
 * QuestionDto and the AnswerDto at the same index, so the questions and answers lists must line
 * up. onViewCreated wires the cancel, back and next buttons, then setQuestionLayout inflates an
 * input for the question type, and that input's listeners write straight into the AnswerDto. Next
 * either replaces this fragment with a new instance for questionNum + 1 on the back stack or, on
 * the last question, asks SurveyActivity to submit. onResume focuses the text or number field and
 * opens the keyboard.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history.modal.survey;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.TextChangedAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.app.utils.StorageBean;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.dto.enums.QuestionType;
import com.telsaria.sherlock.mobile.client.dto.rate.AnswerDto;
import com.telsaria.sherlock.mobile.client.dto.rate.AnswerValueDto;
import com.telsaria.sherlock.mobile.client.dto.rate.BooleanAnswer;
import com.telsaria.sherlock.mobile.client.dto.rate.QuestionDto;
import com.telsaria.sherlock.mobile.client.dto.rate.SimpleAnswer;
import com.telsaria.sherlock.mobile.client.model.JobHistoryModel;
import com.telsaria.sherlock.mobile.client.ui.activities.SurveyActivity;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.BaseModalFragment;
import com.telsaria.sherlock.mobile.client.ui.views.BottomButton;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontRadioButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The logger, storageBean and view fields are assigned from outside by the companion
 * BaseQuestionModalFragment_Metacode class, which also saves and restores questionNum.
 */
public class BaseQuestionModalFragment extends BaseModalFragment {

    /**
     * Read here but never written, so the SurveyContext must already be stored in it before
     * onViewCreated and onResume run.
     */
    protected StorageBean storageBean;

    protected Logger logger;
    protected JobHistoryModel jobHistoryModel = new JobHistoryModel();

    protected TextView nextButton;
    protected ImageView cancelButtonImageView;
    protected TextView questionTextView;
    protected FrameLayout questionContent;
    protected TextView backButton;
    protected TextView counterTextView;
    protected BottomButton continueButton;

    /**
     * Zero-based index into both survey.questions and answers. It also drives the counter, where
     * index 2 shows as 3, and decides whether cancel or back is visible.
     */
    protected int questionNum;

    /**
     * Sets questionNum on the field rather than through fragment arguments; it outlives recreation
     * only through the retain save and restore in the companion class.
     */
    public static BaseQuestionModalFragment newInstance(int questionNum) {
        BaseQuestionModalFragment fragment = new BaseQuestionModalFragment();
        fragment.questionNum = questionNum;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__modal_base_question, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast assumes that whatever is stored under this key is a SurveyContext.
        final SurveyContext surveyContext = (SurveyContext) storageBean.get("SURVEY_CONTEXT");
        QuestionDto questionDto = surveyContext.survey.questions.get(questionNum);
        // Set customerType before additional views initialisation
        //noinspection ConstantConditions
        customerType = surveyContext.bookingDetails.customerType;
        int primaryColor = UiHelper.getCustomerTypePrimaryColor(customerType);
        // If first question - show cancel button else - back button
        if (questionNum == 0) {
            cancelButtonImageView.setVisibility(View.VISIBLE);
            cancelButtonImageView.setColorFilter(primaryColor);
            backButton.setVisibility(View.GONE);
        } else {
            cancelButtonImageView.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
        }
        // Cancel submits the answers gathered so far with the flag true, while Next on the last
        // question submits with false. The keyboard is hidden first so it does not stay over the
        // activity.
        cancelButtonImageView.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View view) {
                logger.d("Cancel button click: submit survey");
                hideKeyboard(surveyContext);
                ((SurveyActivity) getActivity())
                        .submitSurvey(surveyContext, true);
            }
        });
        // Pops the back stack entry that Next added and returns to the previous question fragment,
        // which rebuilds its input from the same AnswerDto.
        backButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View view) {
                logger.d("Back button click");
                hideKeyboard(surveyContext);
                getActivity().onBackPressed();
            }
        });
        // Set next button color, text and action depending on question position
        nextButton.setTextColor(primaryColor);
        int questionCount = surveyContext.survey.questions.size();
        // With 3 questions, index 2 is last and gets the confirm label and submit action; indexes
        // 0 and 1 get Next.
        if (questionNum == questionCount - 1) {
            nextButton.setText(R.string.surveyModalFragment_confirmButton);
            nextButton.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View view) {
                    logger.d("Go to next button click: submit survey");
                    // Answers are already stored by the input listeners, so going on only needs
                    // the keyboard closed before submitting.
                    prepareToGoNext(surveyContext);
                    ((SurveyActivity) getActivity()).submitSurvey(surveyContext, false);
                }

            });
        } else {
            nextButton.setText(R.string.common_next);
            nextButton.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View view) {
                    logger.d("Go to next button click: show next question");
                    prepareToGoNext(surveyContext);
                    int nextIndex = questionNum + 1;
                    // Each step adds a back stack entry so Back reverses it. The first pair of
                    // animations plays when moving forward and the ltr pair plays when the entry
                    // is popped.
                    getFragmentManager().beginTransaction().setCustomAnimations(
                            R.anim.animation__slide_enter_rtl, R.anim.animation__slide_exit_rtl,
                            R.anim.animation__slide_enter_ltr, R.anim.animation__slide_exit_ltr)
                            .replace(R.id.surveyActivity_fragmentContainer, newInstance(nextIndex))
                            .addToBackStack(null).commit();
                }
            });
        }
        // A copy is taken so the pre-increment shows a one-based position without changing
        // questionNum; index 0 of 5 shows as "1 of 5" through the pattern.
        int questionPosition = questionNum;
        counterTextView.setText(getString(R.string.surveyQuestionModalFragment_counterTextPattern,
                ++questionPosition, questionCount));
        // Set data
        questionTextView.setText(questionDto.text);
        // Set layout
        setQuestionLayout(surveyContext);
    }

    /**
     * Resize mode lets the window shrink above the soft keyboard so the input and the buttons
     * below it stay visible.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set adjust resize mode
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Only hides the keyboard; nothing is saved here because every input writes its answer as it
     * changes.
     */
    private void prepareToGoNext(SurveyContext surveyContext) {
        hideKeyboard(surveyContext);
    }

    /**
     * Looks the EditText up through the activity by the same ids that setQuestionLayout inflates
     * for STRING, INTEGER and FLOAT; other types have no text field, so nothing is done for them.
     */
    private void hideKeyboard(SurveyContext surveyContext) {
        QuestionDto questionDto = surveyContext.survey.questions.get(questionNum);
        if (questionDto.type == QuestionType.STRING) {
            EditText questionEditTextView =
                    (EditText) getActivity().findViewById(R.id.baseQuestionModalFragment_stringQuestionEditText);
            UiHelper.hideKeyboard(questionEditTextView);
        } else if (questionDto.type == QuestionType.INTEGER || questionDto.type == QuestionType.FLOAT) {
            UiHelper.hideKeyboard((EditText) getActivity().findViewById(R.id.baseQuestionModalFragment_numberEditText));
        }
    }

    /**
     * Runs each time the fragment comes back to the foreground, including after Back from a later
     * question, so the keyboard reopens for text and number questions.
     */
    @Override
    public void onResume() {
        super.onResume();
        final SurveyContext surveyContext = (SurveyContext) storageBean.get("SURVEY_CONTEXT");
        // Show keyboard if edit text question
        QuestionDto questionDto = surveyContext.survey.questions.get(questionNum);
        if (questionDto.type == QuestionType.STRING) {
            final EditText questionEditTextView =
                    (EditText) getActivity().findViewById(R.id.baseQuestionModalFragment_stringQuestionEditText);
            showKeyboard(questionEditTextView);
        } else if (questionDto.type == QuestionType.INTEGER || questionDto.type == QuestionType.FLOAT) {
            final EditText numberEditText =
                    (EditText) getActivity().findViewById(R.id.baseQuestionModalFragment_numberEditText);
            showKeyboard(numberEditText);
        }
    }

    private void showKeyboard(final EditText questionEditTextView) {
        // Posted to the view's message queue so that focusing and opening the keyboard happen
        // after pending layout work, not straight from onResume.
        questionEditTextView.post(new Runnable() {
            @Override
            public void run() {
            questionEditTextView.requestFocus();
            UiHelper.showKeyboard(questionEditTextView);
            }
        });
    }

    /**
     * Builds the input for the question type inside questionContent and binds it to the answer at
     * the same index. The switch has no default, so a type outside these cases leaves the area
     * empty. Listeners change the AnswerDto in place, so the values are still there when a
     * fragment for this index rebuilds its view.
     */
    private void setQuestionLayout(SurveyContext surveyContext) {
        final QuestionDto question = surveyContext.survey.questions.get(questionNum);
        final AnswerDto answer = surveyContext.answers.get(questionNum);
        switch (question.type) {
            case INTEGER:
            case FLOAT: {
                // Continue is shown only for number questions; it checks for input before
                // triggering Next.
                continueButton.setVisibility(View.VISIBLE);
                // Inflating with questionContent as the root attaches the layout and returns that
                // root, so the fields are found through findViewById on the result.
                View numberEditView = View.inflate(getContext(), R.layout.layout__survey_number_edit_view, questionContent);
                final TextInputLayout editLayout = (TextInputLayout) numberEditView.findViewById(R.id.baseQuestionModalFragment_editLayout);
                final CustomFontEditText editText = (CustomFontEditText) numberEditView.findViewById(
                        R.id.baseQuestionModalFragment_numberEditText);
                editText.setCustomerType(customerType);
                editText.addTextChangedListener(new TextChangedAdapter() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        // Any edit clears an earlier error and stores the raw string, so partial
                        // entries such as "-" are kept as typed.
                        editLayout.setError(null);
                        answer.text = editText.getText().toString();
                    }
                });
                editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Done on the keyboard goes through Continue so the blank check still
                        // applies.
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            continueButton.performClick();
                            return true;
                        }
                        return false;
                    }
                });
                // The text listener is already attached, so restoring the stored text writes the
                // same value back to the answer.
                if (StringUtils.isNotBlank(answer.text)) {
                    editText.setText(answer.text);
                }
                // INTEGER allows only digits and a sign; FLOAT also allows a decimal point.
                if (question.type == QuestionType.INTEGER) {
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                } else {
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED |
                            InputType.TYPE_NUMBER_FLAG_DECIMAL );
                }
                continueButton.setOnClickListener(new OnOneClickAdapter() {
                    @Override
                    public void onOneClick(View view) {
                        // Empty input shakes the field and shows an error. Otherwise clicking Next
                        // moves on or submits, as wired in onViewCreated.
                        if (StringUtils.isBlank(editText.getText().toString())) {
                            logger.d("Continue button click: error");
                            UiHelper.startErrorEditTextAnimation(editLayout, editText);
                            editLayout.setError(getString(R.string.surveyQuestionModalFragment_numberQuestionErrorMessage));
                        } else {
                            logger.d("Continue button click");
                            nextButton.performClick();
                        }
                    }
                });
                break;
            }
            case DATE: {
                // Inflated without a parent and added to questionContent at the end, unlike the
                // other cases.
                DatePicker picker = (DatePicker) View.inflate(getContext(), R.layout.layout__survey_date_picker_view, null);
                // Date answers are stored as strings in the dd/MM/yyyy pattern, both when read
                // back and when written.
                final SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                // Defaults to now. A stored answer that fails to parse is logged and also falls
                // back to now.
                Date dateFromString = new Date();
                if (StringUtils.isNotEmpty(answer.text)) {
                    try {
                        dateFromString = formatter.parse(answer.text);
                    } catch (ParseException e) {
                        logger.e(e.getMessage());
                    }
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dateFromString);
                // Written back so an untouched picker still leaves a formatted date in the answer,
                // which is today when no earlier answer existed.
                answer.text = formatter.format(dateFromString);
                // Calendar.MONTH is zero-based, which is the form DatePicker.init takes.
                picker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        answer.text = formatter.format(new Date(view.getCalendarView().getDate()));
                    }
                });
                UiHelper.setPickerDividerHeight(picker, AppUtils.dpToPx(1));
                questionContent.addView(picker);
                break;
            }
            case ENUM: {
                final RadioGroup enumRadioGroup = (RadioGroup) View.inflate(getContext(),
                        R.layout.layout__survey_enum_radio_group, questionContent)
                        .findViewById(R.id.baseQuestionModalFragment_enumQuestionRadioGroup);
                // Ids are given as 1, 2, 3 in the order of question.values, so each is unique and
                // non-zero within the group. The tag carries the AnswerValueDto that the change
                // listener reads.
                int id = 0;
                for (AnswerValueDto value : question.values) {
                    id++;
                    CustomFontRadioButton radionButton =
                            (CustomFontRadioButton) View.inflate(getContext(), R.layout.layout__radion_button_view, null);
                    radionButton.setId(id);
                    radionButton.setText(value.value);
                    radionButton.setTag(value);
                    radionButton.setCustomerType(customerType);
                    // Checks the option whose code matches the stored answerCode. The change
                    // listener is set only after the loop, so this pre-check does not fire it.
                    if (StringUtils.isNotEmpty(answer.answerCode) && answer.answerCode.equals(value.code)) {
                        radionButton.setChecked(true);
                    }
                    enumRadioGroup.addView(radionButton, new RadioGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                enumRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                        // Maps the checked button back to its AnswerValueDto through the tag, then
                        // stores both the code and the shown value.
                        AnswerValueDto checkedValue = (AnswerValueDto) enumRadioGroup
                                .findViewById(checkedId).getTag();
                        answer.answerCode = checkedValue.code;
                        answer.text = checkedValue.value;
                    }
                });

                break;
            }
            case STRING: {
                // Uses the customer type from the booking details to style the field.
                final CustomFontEditText questionEditText = (CustomFontEditText) View.inflate(getContext(),
                        R.layout.layout__survey_edit_view, questionContent)
                        .findViewById(R.id.baseQuestionModalFragment_stringQuestionEditText);
                //noinspection ConstantConditions
                questionEditText.setCustomerType(surveyContext.bookingDetails.customerType);
                // Make edit text wrap its text like a multi line one
                questionEditText.setHorizontallyScrolling(false);
                // Together with turning off horizontal scrolling, this wraps the text over at most
                // 3 visible lines.
                questionEditText.setMaxLines(3);
                if (StringUtils.isNotBlank(answer.text)) {
                    questionEditText.setText(answer.text);
                }
                questionEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        String s = questionEditText.getText().toString();
                        // Done with blank text returns false, so the event is not handled here and
                        // the survey does not advance.
                        if (actionId == EditorInfo.IME_ACTION_DONE && StringUtils.isNotBlank(s)) {
                            answer.text = s;
                            nextButton.performClick();
                            return true;
                        }
                        return false;
                    }
                });
                questionEditText.addTextChangedListener(new TextChangedAdapter() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        // Stores every edit, so Back or cancel keeps partly typed text even if
                        // Done is never pressed.
                        answer.text = questionEditText.getText().toString();
                    }
                });
                break;
            }
            case SIMPLE:
            case BOOLEAN: {
                // SIMPLE and BOOLEAN share one two-button layout. Either button stores its answer
                // and then triggers Next at once, with no Continue step.
                View booleanLayout = View.inflate(getContext(), R.layout.layout__survey_boolean, questionContent);
                TextView positiveButton = (TextView) booleanLayout.findViewById(R.id.baseQuestionModalFragment_positiveButtonTextView);
                TextView negativeButton = (TextView) booleanLayout.findViewById(R.id.baseQuestionModalFragment_negativeButtonTextView);
                // Only the positive button is styled by customer type: RETAIL gets the individual
                // selector and any other type gets the corporate one.
                positiveButton.setBackgroundResource(customerType == CustomerType.RETAIL ?
                        R.drawable.selector__customer_type_button_individual :
                        R.drawable.selector__customer_type_button_corporate);
                positiveButton.setOnClickListener(new OnOneClickAdapter() {
                    @Override
                    public void onOneClick(View view) {
                        logger.d("Boolean question: positive button click");
                        if (question.type == QuestionType.BOOLEAN) {
                            answer.text = BooleanAnswer.TRUE.getDescription();
                        } else if (question.type == QuestionType.SIMPLE) {
                            answer.text = SimpleAnswer.YES.getDescription();
                        }
                        nextButton.performClick();
                    }
                });
                negativeButton.setOnClickListener(new OnOneClickAdapter() {
                    @Override
                    public void onOneClick(View view) {
                        logger.d("Boolean question: negative button click");
                        if (question.type == QuestionType.BOOLEAN) {
                            answer.text = BooleanAnswer.FALSE.getDescription();
                        } else if (question.type == QuestionType.SIMPLE) {
                            answer.text = SimpleAnswer.NO.getDescription();
                        }
                        nextButton.performClick();
                    }
                });
                // An unanswered SIMPLE question defaults to NOT_AVAILABLE, so its answer is not
                // blank even if neither button is tapped; BOOLEAN gets no such default.
                if (question.type == QuestionType.SIMPLE && StringUtils.isBlank(answer.text)) {
                    answer.text = SimpleAnswer.NOT_AVAILABLE.getDescription();
                }
                break;
            }
        }
    }
}
