/*
 * Repair screen with two buttons. A clear runs DropDatabaseAction until one clear has succeeded
 * and ClearDataAction after that. Force close finishes the task's activities and kills the
 * process. The softClearData flag picks both the action and the button label; only the success
 * callback changes it. The clear button is disabled while an action runs and enabled again on
 * either outcome.
 */
package com.telsaria.china.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.telsaria.china.R;
import com.telsaria.china.actions.Action;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.sys.ClearDataAction;
import com.telsaria.china.actions.sys.DropDatabaseAction;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.UiUtils;

/**
 * Repair mode, started by ChinaExceptionHandler when the application keeps crashing. The first
 * clear drops only the database; if the user clears again, all application data goes. Force close
 * ends the process, so the next start is a fresh one.
 */
public class RepairActivity extends ChinaActivity {

    protected Logger logger;

    protected UiUtils uiUtils;
    protected ActionExecutor actionExecutor;

    protected Button clearDataButton;
    protected Button forceCloseButton;

    /**
     * True while the next clear is the soft one, which keeps the preferences.
     */
    protected boolean softClearData = true;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity__repair);

        clearDataButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                clearData();
            }
        });
        forceCloseButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                forceClose();
            }
        });
    }

    @Override
    protected void updateViews() {
        // For example, the flag starts true so the soft label shows; after a successful clear it
        // is false and the clear-all label shows.
        clearDataButton.setText(softClearData ? R.string.repairActivity_clearDataButton : R.string.repairActivity_clearAllDataButton);
    }

    protected void clearData() {
        // Copied to a final local so the callbacks, which run later, choose the toast for the
        // action that was actually started.
        final boolean soft = softClearData;
        logger.i("clear data (soft: %s)", soft);
        Action<Void> action = soft ? new DropDatabaseAction() : new ClearDataAction();

        // Disabling the button blocks a second clear while this one is still running.
        clearDataButton.setEnabled(false);
        actionExecutor.execute(action, new ActionExecutor.Callback<Void>() {
            @Override
            public void onActionSucceeded(Void result) {
                uiUtils.showToast(soft ? R.string.repairActivity_databaseClearedMsg : R.string.repairActivity_dataClearedMsg, Toast.LENGTH_LONG);
                // Any successful clear, soft or full, makes the next clear a full one; updateViews
                // below then swaps the label.
                softClearData = false;
                clearDataButton.setEnabled(true);
                updateViews();
            }

            @Override
            public void onActionFailed(Throwable t) {
                logger.e("clear data failed", t);
                uiUtils.showToast(R.string.repairActivity_clearDataFailedMsg, Toast.LENGTH_LONG);
                // softClearData is left unchanged on failure, so a failed soft clear is offered
                // again as a soft clear.
                clearDataButton.setEnabled(true);
            }
        });
    }

    protected void forceClose() {
        logger.i("force close");
        // Finishes this activity and those below it in the same task before the process is killed.
        finishAffinity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
