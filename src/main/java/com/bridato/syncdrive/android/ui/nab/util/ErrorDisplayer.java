/*
 * Turns a NabException into a warning dialog on the owning Activity. showErrorDialog logs the
 * exception, maps its numeric error code to a title and a message string resource, and passes them
 * to constructErrorMessage. That method builds a CustomAlertDialog through the static
 * DialogFactory.createDialog, appends (code:N) to the message and shows it. Code 4546 instead goes
 * through an overload without the code suffix, whose confirm button runs ErrorDisplayer$1; that
 * listener reads the package-visible activity field and finishes it. showConatctVersionConflict is
 * a separate entry point that shows a fixed error dialog with a listener supplied by the caller.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager.BadTokenException;

import com.bridato.syncdrive.android.model.nab.exceptions.NabException;
import com.bridato.syncdrive.android.model.util.GenericExceptionHelper;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.CustomAlertDialog;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogDetails;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogDetails.MessageType;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.minonia.util.Log;

public class ErrorDisplayer {
    private static final String LOG_TAG = "ErrorDisplayer";
    /**
     * Cleared to null in showErrorDialog only after the activity check passes, so an early return
     * leaves its previous value in place.
     */
    private String changeParam;
    /**
     * Set only by the four-argument constructor and used as the format argument of the code 4602
     * message; with the other constructors it stays null and is passed as null.
     */
    private String currentPlan;

    private final Log log;
    private final DialogFactory dialogFactory;

    /**
     * Package-visible so ErrorDisplayer$1 can call finish on it; null when the Context constructor
     * was used.
     */
    Activity activity;
    /**
     * Set only by the Context constructor; every dialog path in this class reads activity, not
     * context.
     */
    private Context context;

    /**
     * Activity-bound constructor; currentPlan stays null with this form.
     */
    public ErrorDisplayer(Log log, DialogFactory dialogFactory, Activity activity) {
        this.log = log;
        this.dialogFactory = dialogFactory;
        this.activity = activity;
    }

    /**
     * Delegates to the three-argument constructor, then records the plan name that the code 4602
     * message is formatted with.
     */
    public ErrorDisplayer(Log log, DialogFactory dialogFactory, Activity activity,
            String currentPlan) {
        this(log, dialogFactory, activity);
        this.currentPlan = currentPlan;
    }

    /**
     * Leaves activity null, so on such an instance showErrorDialog logs the exception and returns
     * without a dialog.
     */
    public ErrorDisplayer(Log log, DialogFactory dialogFactory, Context context) {
        this.log = log;
        this.dialogFactory = dialogFactory;
        this.context = context;
    }

    /**
     * Logging happens before the activity check, so every exception is recorded even when no
     * dialog can appear. Example: code 401 falls into the shared group with title lo and message
     * u, and the dialog text is the u string followed by (code:401).
     */
    public void showErrorDialog(NabException exception) {
        GenericExceptionHelper.logException(log, exception);
        // A null or finishing activity has no usable window, so the method stops here before any
        // getString or dialog call on it.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        
        changeParam = null;

        // Every branch uses MessageType.WARNING. Codes that share a title and message pair fall
        // through to one call, and because the number comes from the exception, each of them still
        // shows its own value.
        switch (exception.getErrorCode()) {

            case 1:
                constructErrorMessage(
                        activity.getString(R.string.lp),
                        activity.getString(R.string.y),
                        MessageType.WARNING, exception.getErrorCode());
                break;

            case 2:
                constructErrorMessage(
                        activity.getString(R.string.lp),
                        activity.getString(R.string.G),
                        MessageType.WARNING, exception.getErrorCode());
                break;

            case 3:
                constructErrorMessage(
                        activity.getString(R.string.lp),
                        activity.getString(R.string.w),
                        MessageType.WARNING, exception.getErrorCode());
                break;

            // Code 4 is the only branch whose failures are swallowed; in the others an exception
            // from getString or dialog creation reaches the caller, and only BadTokenException
            // from show is caught.
            case 4:
                handleUnsupportedDataclassError(exception);
                break;

            case 5:
                constructErrorMessage(
                        activity.getString(R.string.lp),
                        activity.getString(R.string.h),
                        MessageType.WARNING, exception.getErrorCode());
                break;

            case 6:
                constructErrorMessage(
                        activity.getString(R.string.lp),
                        activity.getString(R.string.S),
                        MessageType.WARNING, exception.getErrorCode());
                break;

            case 7:
                constructErrorMessage(
                        activity.getString(R.string.lp),
                        activity.getString(R.string.i),
                        MessageType.WARNING, exception.getErrorCode());
                break;

            // Codes 8, 9 and 10 use title lo, while 1 to 7 use title lp.
            case 8:
                constructErrorMessage(
                        activity.getString(R.string.lo),
                        activity.getString(R.string.I),
                        MessageType.WARNING, exception.getErrorCode());
                break;

            case 9:
                constructErrorMessage(
                        activity.getString(R.string.lo),
                        activity.getString(R.string.H),
                         MessageType.WARNING, exception.getErrorCode());
                break;

            case 10:
                constructErrorMessage(activity.getString(R.string.lo),
                        activity.getString(R.string.k), MessageType.WARNING, exception.getErrorCode());
                break;

            // Shows the same lp and P pair as the default branch, so code 11 differs from an
            // unlisted code only in the appended number.
            case 11:
                constructErrorMessage(
                        activity.getString(R.string.lp),
                        activity.getString(R.string.P),
                        MessageType.WARNING, exception.getErrorCode());
                break;

            case 13:
            // 13 falls through to 14; the braces only scope the block and do not change the shared
            // lo and R pair.
            case 14: {
                constructErrorMessage(activity.getString(R.string.lo),
                        activity.getString(R.string.R), MessageType.WARNING, exception.getErrorCode());
                break;
            }

            case 15:
                constructErrorMessage(activity.getString(R.string.kY),
                        activity.getString(R.string.B), MessageType.WARNING, exception.getErrorCode());
                break;

            case 16: {
                constructErrorMessage(activity.getString(R.string.lo),
                        activity.getString(R.string.b), MessageType.WARNING, exception.getErrorCode());
                break;
            }

            case 19:
                constructErrorMessage(activity.getString(R.string.lp),
                        activity.getString(R.string.T), MessageType.WARNING, exception.getErrorCode());
                break;

            case 20:
                constructErrorMessage(activity.getString(R.string.lp),
                        activity.getString(R.string.n), MessageType.WARNING, exception.getErrorCode());
                break;

            case 21: {
                constructErrorMessage(activity.getString(R.string.lo),
                        activity.getString(R.string.c), MessageType.WARNING, exception.getErrorCode());
                break;
            }

            case 22: {
                constructErrorMessage(activity.getString(R.string.lo),
                        activity.getString(R.string.s), MessageType.WARNING, exception.getErrorCode());
                break;
            }

            case 23:
                constructErrorMessage(
                        activity.getString(R.string.lp),
                        activity.getString(R.string.F),
                        MessageType.WARNING, exception.getErrorCode());
                break;

            case 24:
                constructErrorMessage(
                        activity.getString(R.string.lp),
                        activity.getString(R.string.E),
                         MessageType.WARNING, exception.getErrorCode());
                break;

            case 25: {
                constructErrorMessage(activity.getString(R.string.lo),
                        activity.getString(R.string.O), MessageType.WARNING, exception.getErrorCode());
                break;
            }

            // Nine codes share the lo and u pair.
            case 27:
            case 401:
            case 403:
            case 430:
            case 4086:
            case 4177:
            case 4178:
            case 10007:
            case 10017: {
                constructErrorMessage(activity.getString(R.string.lo),
                        activity.getString(R.string.u), MessageType.WARNING, exception.getErrorCode());
                break;
            }

            case 29:
            case 31:
                constructErrorMessage(activity.getString(R.string.lo),
                        activity.getString(R.string.J), MessageType.WARNING, exception.getErrorCode());
                break;

            case 30:
                constructErrorMessage(
                        activity.getString(R.string.lp),
                        activity.getString(R.string.j),
                        MessageType.WARNING, exception.getErrorCode());
                break;

            case 32:
                constructErrorMessage(
                        activity.getString(R.string.lp),
                        activity.getString(R.string.N),
                        MessageType.WARNING, exception.getErrorCode());
                break;

            case 33:
                constructErrorMessage(
                        activity.getString(R.string.lp),
                        activity.getString(R.string.o),
                        MessageType.WARNING, exception.getErrorCode());
                break;

            case 36:
                constructErrorMessage(
                        activity.getString(R.string.lp),
                        activity.getString(R.string.X),
                        MessageType.WARNING, exception.getErrorCode());
                break;

            case 38:
            case 4544:
            case 4545:
                constructErrorMessage(
                        activity.getString(R.string.lo),
                        activity.getString(R.string.e),
                        MessageType.WARNING, exception.getErrorCode());
                break;

            case 40:
                constructErrorMessage(
                        activity.getString(R.string.lo),
                        activity.getString(R.string.K),
                        MessageType.WARNING, exception.getErrorCode());
                break;

            case 41:
                constructErrorMessage(
                        activity.getString(R.string.lo),
                        activity.getString(R.string.M),
                        MessageType.WARNING, exception.getErrorCode());
                break;

            // From 42 on, several codes carry their own title resource instead of lo or lp; 46 and
            // 49 share title ki but use different messages.
            case 42:
                constructErrorMessage(
                        activity.getString(R.string.Z),
                        activity.getString(R.string.Y),
                        MessageType.WARNING, exception.getErrorCode());
                break;

            case 45:
                constructErrorMessage(
                        activity.getString(R.string.tR),
                        activity.getString(R.string.tS),
                        MessageType.WARNING, exception.getErrorCode());
                break;

            case 46:
                constructErrorMessage(
                        activity.getString(R.string.ki),
                        activity.getString(R.string.kj),
                        MessageType.WARNING, exception.getErrorCode());
                break;

            case 49:
                constructErrorMessage(
                		activity.getString(R.string.ki),
                		 activity.getString(R.string.sy),
                        MessageType.WARNING, exception.getErrorCode());
                break;

            case 350:
                constructErrorMessage(
                        activity.getString(R.string.lo),
                        activity.getString(R.string.z),
                        MessageType.WARNING, exception.getErrorCode());
                break;

            case 351:
                constructErrorMessage(
                        activity.getString(R.string.lo),
                        activity.getString(R.string.A),
                        MessageType.WARNING, exception.getErrorCode());
                break;

            case 352:
            case 353:
                constructErrorMessage(
                        activity.getString(R.string.lo),
                        activity.getString(R.string.V),
                        MessageType.WARNING, exception.getErrorCode());
                break;

            case 404:
                constructErrorMessage(
                        activity.getString(R.string.lo),
                        activity.getString(R.string.d),
                        MessageType.WARNING, exception.getErrorCode());
                break;

            // 416, 417 and 425 each have a dedicated title and message pair.
            case 416:
                constructErrorMessage(
                        activity.getString(R.string.rA),
                        activity.getString(R.string.rz),
                        MessageType.WARNING, exception.getErrorCode());
                break;
            case 417:
                constructErrorMessage(
                        activity.getString(R.string.rG),
                        activity.getString(R.string.rF),
                        MessageType.WARNING, exception.getErrorCode());
                break;
            case 422:
            case 4551:
                constructErrorMessage(
                        activity.getString(R.string.lo),
                        activity.getString(R.string.aa),
                        MessageType.WARNING, exception.getErrorCode());
                break;
            case 425:
                constructErrorMessage(
                        activity.getString(R.string.ry),
                        activity.getString(R.string.rx),
                        MessageType.WARNING, exception.getErrorCode());
                break;
            case 426:
            case 427:
                constructErrorMessage(activity.getString(R.string.lo),
                        activity.getString(R.string.L), MessageType.WARNING, exception.getErrorCode());
                break;
            case 433:
                constructErrorMessage(
                        activity.getString(R.string.lo),
                        activity.getString(R.string.C),
                        MessageType.WARNING, exception.getErrorCode());
                break;
            case 434:
                constructErrorMessage(
                        activity.getString(R.string.lo),
                        activity.getString(R.string.D),
                        MessageType.WARNING, exception.getErrorCode());
                break;
            // Reuses message P, as code 11 and the default do, but with title lo instead of lp.
            case 500:
                constructErrorMessage(
                        activity.getString(R.string.lo),
                        activity.getString(R.string.P),
                        MessageType.WARNING, exception.getErrorCode());
                break;

            case 3001:
            case 3002:
            case 3003: {
                // Prefer the server's message, fall back to the generic text
                String defaultMessage = activity.getString(R.string.x);
                String message = exception.getErrorMessage() != null ? exception.getErrorMessage() : defaultMessage;
                // The fallback x text is the same message code 3004 shows, so a 3001 to 3003 error
                // with no message of its own differs from 3004 only in the appended number.
                // Example: code 3002 with a null message shows the x text followed by (code:3002).
                constructErrorMessage(activity.getString(R.string.lo),
                        message, MessageType.WARNING, exception.getErrorCode());
                break;
            }
            case 3004:
                constructErrorMessage(
                        activity.getString(R.string.lo),
                        activity.getString(R.string.x),
                        MessageType.WARNING, exception.getErrorCode());
                break;
            case 3006:
                constructErrorMessage(
                        activity.getString(R.string.lo),
                        activity.getString(R.string.g),
                        MessageType.WARNING, exception.getErrorCode());
                break;
            // 4005 sits inside this range but is handled separately, with message qh.
            case 4001:
            case 4002:
            case 4003:
            case 4004:
            case 4006:
                constructErrorMessage(
                        activity.getString(R.string.lo),
                        activity.getString(R.string.m),
                        MessageType.WARNING, exception.getErrorCode());
                break;
            case 4005:
                constructErrorMessage(
                        activity.getString(R.string.lo),
                        activity.getString(R.string.qh),
                        MessageType.WARNING, exception.getErrorCode());
                break;
            // Fifteen codes share the lo and r pair; 4019, which falls inside this numeric range,
            // has its own message l.
            case 4010:
            case 4052:
            case 4053:
            case 4061:
            case 4065:
            case 4090:
            case 4092:
            case 4096:
            case 4098:
            case 4105:
            case 4135:
            case 4148:
            case 4154:
            case 4158:
            case 4168:
                constructErrorMessage(
                        activity.getString(R.string.lo),
                        activity.getString(R.string.r),
                        MessageType.WARNING, exception.getErrorCode());
                break;
            case 4019:
                constructErrorMessage(
                        activity.getString(R.string.lo),
                        activity.getString(R.string.l),
                        MessageType.WARNING, exception.getErrorCode());
                break;
            case 4106:
                constructErrorMessage(
                        activity.getString(R.string.sz),
                        activity.getString(R.string.q),
                        MessageType.WARNING, exception.getErrorCode());
                break;
            case 4113:
                constructErrorMessage(
                        activity.getString(R.string.fS),
                        activity.getString(R.string.fT),
                        MessageType.WARNING, exception.getErrorCode());
                break;
            case 4509:
                constructErrorMessage(
                        activity.getString(R.string.lo),
                        activity.getString(R.string.v),
                        MessageType.WARNING, exception.getErrorCode());
                break;
            case 4542:
                constructErrorMessage(
                        activity.getString(R.string.lo),
                        activity.getString(R.string.f),
                        MessageType.WARNING, exception.getErrorCode());
                break;
            case 4543:
                constructErrorMessage(
                        activity.getString(R.string.lo),
                        activity.getString(R.string.p),
                        MessageType.WARNING, exception.getErrorCode());
                break;

            // The only branch that calls the three-argument overload: the message gets no code
            // suffix, and confirming the dialog finishes the activity.
            case 4546:
                constructErrorMessage(activity.getString(R.string.ad),
                        activity.getString(R.string.ae), MessageType.WARNING);
                break;
           case 4600:
        	   constructErrorMessage(
        			   activity.getString(R.string.fA), 
        			   activity.getString(R.string.rH), 
        			   MessageType.WARNING, exception.getErrorCode());
        	   break;
            case 4601:
                constructErrorMessage(
                        activity.getString(R.string.rE),
                        activity.getString(R.string.rD),
                        MessageType.WARNING, exception.getErrorCode());
                break;
            // currentPlan is passed as the format argument of rB, so a displayer built without a
            // plan formats it with null.
            case 4602:
                constructErrorMessage(
                        activity.getString(R.string.rC),
                        activity.getString(R.string.rB, currentPlan),
                        MessageType.WARNING, exception.getErrorCode());
                break;
            case 4701:
                constructErrorMessage(
                        activity.getString(R.string.lp),
                        activity.getString(R.string.kh),
                        MessageType.WARNING, exception.getErrorCode());
                break;
            case 4702:
                constructErrorMessage(
                        activity.getString(R.string.lp),
                        activity.getString(R.string.ac),
                        MessageType.WARNING, exception.getErrorCode());
                break;
            case 10001:
                constructErrorMessage(
                        activity.getString(R.string.lo),
                        activity.getString(R.string.U),
                        MessageType.WARNING, exception.getErrorCode());
                break;
            // 10009 and 10024 to 10026 each use a dedicated title and message pair rather than lo.
            case 10009:
                constructErrorMessage(
                        activity.getString(R.string.ov),
                        activity.getString(R.string.ou),
                        MessageType.WARNING, exception.getErrorCode());
                break;
            case 10024:
                constructErrorMessage(
                        activity.getString(R.string.ox),
                        activity.getString(R.string.ow),
                        MessageType.WARNING, exception.getErrorCode());
                break;
            case 10025:
                constructErrorMessage(
                        activity.getString(R.string.oz),
                        activity.getString(R.string.oy),
                        MessageType.WARNING, exception.getErrorCode());
                break;
            case 10026:
                constructErrorMessage(
                        activity.getString(R.string.oB),
                        activity.getString(R.string.oA),
                        MessageType.WARNING, exception.getErrorCode());
                break;

            // Unlisted codes such as 12, 17 and 18 land here with the lp and P pair; the appended
            // code still tells them apart.
            default:
                constructErrorMessage(
                        activity.getString(R.string.lp),
                        activity.getString(R.string.P),
                        MessageType.WARNING, exception.getErrorCode());
                break;
        }
    }

    /**
     * Shows the code 4 dialog. Any exception thrown while showing it is swallowed, so a failure
     * here never reaches the caller.
     */
    private void handleUnsupportedDataclassError(NabException ex) {
        // This catch covers getString and dialog creation as well as show, which is wider than the
        // BadTokenException catch inside constructErrorMessage.
        try  {
            constructErrorMessage(
                    activity.getString(R.string.lp),
                    activity.getString(R.string.Q),
                    MessageType.WARNING, ex.getErrorCode());
        } catch (Exception e) {
            // failures while showing the dialog are ignored
        }
    }

    /**
     * Builds a one-button dialog whose button label is R.string.mc. The argument after the label
     * is null, the slot where showConatctVersionConflict passes its listener, so no listener is
     * set here.
     */
    private void constructErrorMessage(String title, String message,
            MessageType messageType, int errorCode) {
        CustomAlertDialog errorDlg = null;

        // The suffix is appended here, so callers pass only the bare message. Example: message
        // Text with errorCode 4005 becomes Text (code:4005).
        errorDlg = DialogFactory
                .createDialog(new DialogDetails(
                        activity,
                        messageType,
                        title,
                        message + " (code:" + errorCode + ")",
                        activity.getString(R.string.mc),
                        null, null, null));

        // Dialog.setOwnerActivity links the dialog to activity so that getOwnerActivity returns
        // it.
        errorDlg.setOwnerActivity(activity);
        // Only BadTokenException is caught; any other exception from show propagates to the
        // caller.
        try {
            errorDlg.show();
        } catch (BadTokenException e) {
            // the activity window is no longer valid; nothing to show
        }
    }

    /**
     * Differs from the four-argument overload in two ways: the message gets no code suffix, and
     * the DialogDetails is kept in a variable so a positive listener can be set on it before
     * createDialog.
     */
    private void constructErrorMessage(String title, String message,
            MessageType messageType) {
        CustomAlertDialog errorDlg = null;

        DialogDetails buildError=new DialogDetails(activity,
                messageType,
                title, message, activity.getString(R.string.mc),
                null, null, null);
        // closes the activity when the dialog is confirmed
        buildError.setPositiveListener(new ErrorDisplayer$1(this));
        
        errorDlg = DialogFactory.createDialog(buildError);

        errorDlg.setOwnerActivity(activity);
        try {
            errorDlg.show();
        } catch (BadTokenException e) {
            // the activity window is no longer valid; nothing to show
        }
    }


    /**
     * Shows an ERROR-type dialog with the fixed fA title and eR message and no code suffix,
     * passing the caller's listener after the mc button label. It checks neither for a null
     * activity nor for a finishing one, so callers must ensure activity is set and alive before
     * calling.
     */
    public void showConatctVersionConflict(DialogInterface.OnClickListener dialogEventListener) {
        CustomAlertDialog errorDlg = null;

        errorDlg = DialogFactory.createDialog(new DialogDetails(
                activity,
                MessageType.ERROR,
                activity.getString(R.string.fA), 
                activity.getString(R.string.eR),
                activity.getString(R.string.mc), dialogEventListener, null, null));

        errorDlg.setOwnerActivity(activity);
        try {
            errorDlg.show();
        } catch (BadTokenException e) {
            // the activity window is no longer valid; nothing to show
        }
    }
}
