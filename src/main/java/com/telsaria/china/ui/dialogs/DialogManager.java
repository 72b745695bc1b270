package com.telsaria.china.ui.dialogs;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ActivityScope;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.activities.ActivityLifecycleEvent;
import com.telsaria.china.utils.ArrayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import org.brooth.jeta.eventbus.SubscriptionHandler;
import org.brooth.jeta.observer.ObserverHandler;

/**
 * Shows dialogs for a single FragmentActivity and queues show or dismiss requests made while it is
 * paused, replaying them on resume. The queues are static, so they outlive the activity instance.
 */
public class DialogManager implements ActivityLifecycleEvent.Handler {

    /**
     * Queues saved when an activity is destroyed, keyed by activity class, so the recreated
     * instance of the same class can pick them up.
     */
    private static Map<Class<? extends Context>, List<DialogHolder>> detachedDialogMap = new HashMap<>();
    private static Map<Context, List<DialogHolder>> dialogMap = new HashMap<>();

    protected Logger logger;

    public FragmentActivity activity;

    private final SubscriptionHandler subscriptionHandler;
    private final ObserverHandler observerHandler;

    /**
     * Starts true, so requests made before the first ON_PAUSE are carried out at once.
     */
    private volatile boolean active = true;

    public DialogManager(ActivityScope scope) {
        Activity act = scope.getActivity();
        if (act instanceof FragmentActivity) {
            this.activity = (FragmentActivity) act;
        } else {
            // Dialogs need the support FragmentManager, which only FragmentActivity provides.
            throw new IllegalStateException("you can't inject DialogManager or other object that injects it in not FragmentActivity");
        }
        MetaHelper.inject(this);
        MetaHelper.createLoggers(this);
        subscriptionHandler = MetaHelper.registerSubscriber(this);
        observerHandler = MetaHelper.registerObserver(this, scope, ActivityScope.class);
    }

    /**
     * Находит все окна для активити на которой отобразился
     *
     * @param event ActivityLifecycleEvent
     */
    @SuppressWarnings("unused")
    void onActivityLifecycleEvent(ActivityLifecycleEvent event) {
        if (event.getStage() == ActivityLifecycleEvent.Stage.ON_RESUME) {
            active = true;
            // Moves the queue left by a destroyed instance of this class over to this instance
            // before replaying.
            if (detachedDialogMap.containsKey(activity.getClass())) {
                dialogMap.put(activity, detachedDialogMap.get(activity.getClass()));
                detachedDialogMap.remove(activity.getClass());
            }
            if (dialogMap.containsKey(activity)) {
                for (DialogHolder holder : dialogMap.get(activity)) {
                    if (!holder.isDismiss()) { // Проверяее, что бы не показать окно к которому был послан dismiss
                        DialogFragment prevDialog = null;
                        // The check runs before the new show, so it finds the fragment of the same
                        // tag that was shown earlier.
                        if (isPosted(holder.tag)) { // Если один и тот же диалог послан два раза
                            prevDialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(holder.tag);
                        }
                        holder.dialog.show(activity.getSupportFragmentManager(), holder.tag);
                        // Runs the show now, so the old fragment can be dismissed on the lines
                        // below without ordering problems.
                        activity.getSupportFragmentManager().executePendingTransactions();
                        if (prevDialog != null && prevDialog.isAdded()) { // Закрываем первый диалог. Он остается при закрытии второго
                            prevDialog.dismiss();
                            activity.getSupportFragmentManager().executePendingTransactions();
                        }
                    } else {
                        DialogFragment dialogFragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(holder.tag);
                        if (dialogFragment != null && dialogFragment.isAdded()) { // Проверяем, что бы не пытаться закрыть диалог, которого нет
                            dialogFragment.dismiss();
                            activity.getSupportFragmentManager().executePendingTransactions();
                        }
                    }
                }
                // The queue is dropped after replay, so every request is carried out at most once.
                dialogMap.remove(activity);
            }
        } else if (event.getStage() == ActivityLifecycleEvent.Stage.ON_PAUSE) {
            active = false;
        } else if (event.getStage() == ActivityLifecycleEvent.Stage.ON_DESTROY) {
            // The queue is moved to the class key here; the entry keyed by the dying instance
            // is removed from dialogMap.
            List<DialogHolder> dialogHolders = dialogMap.remove(activity);
            if (ArrayUtils.isNotEmpty(dialogHolders)) {
                detachedDialogMap.put(activity.getClass(), dialogHolders);
            }
        }
    }

    void onCloseScopeEvent(ActivityScope.CloseEvent event) {
        subscriptionHandler.unregisterAll();
        observerHandler.unregisterAll();
    }

    /**
     * Показать окно, если активити активна
     *
     * @param dialog Окно
     * @param tag    Тэг окна
     * @return true - диалог показался
     */
    public boolean show(DialogFragment dialog, String tag) {
        // Returns false for a null dialog or a paused activity, and shows nothing in either case.
        if (dialog != null && active) {
            dialog.show(activity.getSupportFragmentManager(), tag);
            return true;
        }
        return false;
    }

    /**
     * Отобразить или отложить отображение окна. Если окно не может быть отображено (активити не в фокусе) - оно будет
     * показано в {@link #onActivityLifecycleEvent(ActivityLifecycleEvent)}
     *
     * @param dialog Окно
     * @param tag    Тэг окна
     */
    public void post(DialogFragment dialog, String tag) {
        if (dialog == null) {
            return;
        }
        // When the activity is paused, the dialog is queued and shown on the next ON_RESUME.
        if (!show(dialog, tag)) { // Если активити не в фокусе, откладываем открытие диалога
            if (!dialogMap.containsKey(activity)) {
                dialogMap.put(activity, new ArrayList<>());
            }
            dialogMap.get(activity).add(new DialogHolder(tag, dialog));
        }
    }

    /**
     * Если такой диалог уже отображен или отложен к отображению, новый диалог не будет показан
     *
     * @param dialog Окно
     * @param tag    Тэг окна
     * @return true - диалог отображен или отложен
     */
    public boolean postOnce(DialogFragment dialog, String tag) {
        // A tag that is visible or already queued blocks the new dialog entirely.
        if (!isPosted(tag)) {
            post(dialog, tag);
            return true;
        }
        return false;
    }

    /**
     * Получить отображаемый диалог по тэгу
     *
     * @param tag Тэг окна
     * @return Диалог если он видимый
     */
    public DialogFragment getShown(String tag) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Применяем отложенные транзакции, чтобы найти актуальный диалог
        try {
            // This can throw while another transaction is running; the error is logged and the
            // lookup falls back to the committed state.
            fragmentManager.executePendingTransactions();
        } catch (IllegalStateException e){
            logger.w(e.getMessage());
        }
        return (DialogFragment) fragmentManager.findFragmentByTag(tag);
    }

    /**
     * Проверка, был ли диалог отображен или будет отображен. Диалог может быть скрыт, но все еще отображается.
     * В этом случае диалог считается отображенным
     *
     * @param tag Тэг
     * @return true - окно было отображено или будет отображено
     */
    public boolean isPosted(String tag) {
        // The fragment manager is queried only while the activity is active; while paused, only
        // the queue is checked.
        if (active && getShown(tag) != null) {
            return true;
        }
        if (dialogMap.containsKey(activity)) {
            for (DialogHolder holder : dialogMap.get(activity)) {
                if (holder.tag.equals(tag)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Найти диалог по тэгу. Если диалог отложен, то он будет возвращен
     *
     * @param tag Тэг диалога
     * @return Объект диалога
     */
    @Nullable
    public DialogFragment lookup(String tag) {
        // A fragment already attached takes priority over a queued dialog with the same tag.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (dialog == null) {
            if (dialogMap.containsKey(activity)) {
                for (DialogHolder holder : dialogMap.get(activity)) {
                    if (holder.tag.equals(tag)) {
                        dialog = holder.dialog;
                        break;
                    }
                }
            }
        }
        return dialog;
    }

    public void dismiss(String tag) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (dialog != null) {
            // While paused, the dismissal is queued, and the holder is replayed on resume.
            if (active) {
                dialog.dismiss();
            } else {
                if (!dialogMap.containsKey(activity)) {
                    dialogMap.put(activity, new ArrayList<>());
                }
                dialogMap.get(activity).add(new DialogHolder(tag, dialog, true));
            }
        } else {
            // Queued dialogs with this tag are removed, so they are never shown.
            if (dialogMap.containsKey(activity)) {
                Iterator<DialogHolder> iterator = dialogMap.get(activity).iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().tag.equals(tag)) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    public void dismissEverywhere(String tag) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (dialog != null) {
            if (active) {
                dialog.dismiss();
            } else {
                if (!dialogMap.containsKey(activity)) {
                    dialogMap.put(activity, new ArrayList<>());
                }
                dialogMap.get(activity).add(new DialogHolder(tag, dialog, true));
            }
        } else {
            // The fallback clears queued entries with this tag for every activity in dialogMap. It
            // does not touch detachedDialogMap.
            for (List<DialogHolder> dialogHolders : dialogMap.values()) {
                Iterator<DialogHolder> iterator = dialogHolders.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().tag.equals(tag)) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    @Override
    public boolean isEventActivityAssignable(Activity activity) {
        // Only lifecycle events from the bound activity instance are accepted.
        return this.activity == activity;
    }

    public class DialogHolder {
        public DialogFragment dialog;
        public String tag;
        public boolean dismiss = false;

        public DialogHolder(String tag, DialogFragment dialog) {
            this.tag = tag;
            this.dialog = dialog;
        }

        public DialogHolder(String tag, DialogFragment dialog, boolean dismiss) {
            this.tag = tag;
            this.dialog = dialog;
            this.dismiss = dismiss;
        }

        public boolean isDismiss() {
            return this.dismiss;
        }
    }
}
