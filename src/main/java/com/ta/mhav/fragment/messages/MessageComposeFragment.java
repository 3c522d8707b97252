/*
 * Runs the screen for writing a new message, forwarding one or replying to one, with the mode
 * chosen by the factory method that built the fragment. Factory arguments are read in onCreate,
 * and init then fills two spinners whose position 0 is a placeholder row, so spinner position p
 * maps to list index p-1. A send click builds a MessageModel, validates it and hands it to
 * messagesApiCaller. The result comes back as a broadcast, which MessageHandler judges before a
 * success dialog pops this screen and refreshes the matching messages. While a PinCodeFragment is
 * on screen the dialog is held back, and the PIN-entered broadcast later retries it through
 * postSuccess.
 */
package com.ta.mhav.fragment.messages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ta.mhav.R;
import com.ta.mhav.adapter.SpinnerAdapter;
import com.ta.mhav.fragment.PinCodeFragment;
import com.ta.mhav.managers.MessagesManager;
import com.ta.mhav.managers.ObjectFactory;
import com.ta.mhav.model.Basket;
import com.ta.mhav.model.Category;
import com.ta.mhav.model.MessageModel;
import com.ta.mhav.utils.BaseFragment;
import com.ta.mhav.utils.CustomSpinner;
import com.ta.mhav.utils.Logger;
import com.ta.mhav.utils.Utils;

import java.util.ArrayList;

public class MessageComposeFragment extends BaseFragment {

    /**
     * Only the type is stored, so basketId, categoriesId, messageId and subject stay as the empty
     * strings that onCreate falls back to.
     */
    public static MessageComposeFragment createNew() {
        MessageComposeFragment fragment = new MessageComposeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, MyMessageType.NEW.ordinal());
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * No basket id is passed, so basketId stays empty and the provider spinner stays enabled until
     * the user picks one.
     */
    public static MessageComposeFragment createForward(String categoryId , String msgId , String subject) {
        MessageComposeFragment fragment = new MessageComposeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CATEGORY_ID, categoryId);
        bundle.putString(KEY_MESSAGE_ID, msgId);
        bundle.putString(KEY_SUBJECT, subject);
        bundle.putInt(KEY_TYPE, MyMessageType.FORWARD.ordinal());
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Carries every identifier, because a reply locks both spinners and the subject to the values
     * of the original message.
     */
    public static MessageComposeFragment createReply(String basketId, String categoryId, String msgId, String subject) {
        MessageComposeFragment fragment = new MessageComposeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_BASKET_ID, basketId);
        bundle.putString(KEY_CATEGORY_ID, categoryId);
        bundle.putString(KEY_MESSAGE_ID, msgId);
        bundle.putString(KEY_SUBJECT, subject);
        bundle.putInt(KEY_TYPE, MyMessageType.REPLY.ordinal());
        fragment.setArguments(bundle);
        return fragment;
    }

    private static final String KEY_BASKET_ID = "KEY_BASKET_ID";
    private static final String KEY_CATEGORY_ID = "KEY_CATEGORY_ID";
    private static final String KEY_MESSAGE_ID = "KEY_MESSAGE_ID";
    private static final String KEY_SUBJECT = "KEY_SUBJECT";
    /**
     * Holds the enum ordinal, which onCreate turns back into a constant by indexing
     * MyMessageType.values().
     */
    private static final String KEY_TYPE = "KEY_TYPE";

    /**
     * These start as empty strings rather than null, so the equals comparisons in init and the
     * message factory receive non-null text even without arguments.
     */
    private String basketId = "";
    private String categoriesId = "";
    private String messageId = "";
    private String subject = "";
    /**
     * provider and basketValue are set only from a chosen Basket, either in the REPLY preselection
     * or in the provider listener.
     */
    private String provider = "";
    private String basketValue = "";

    private ArrayList<Category> categories;
    private ArrayList<Basket> baskets;

    private EditText etMessage;
    private EditText etSubject;
    private TextView tvSend;
    private TextView tvCancel;
    private TextView tvHeading;

    private SpinnerAdapter providersAdapter;
    private SpinnerAdapter categoriesAdapter;

    private CustomSpinner sProviders;
    private CustomSpinner sCategories;

    private RelativeLayout rlProgress;

    private MessagesApiCaller messagesApiCaller;
    private MyMessageType type = MyMessageType.NEW;
    private MessageHandler handler;

    /**
     * Each action is tested on its own. The three completion actions share one path: the success
     * dialog appears only when handler.handle returns true for the intent.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("BROADCAST_MESSAGE_CREATE_COMPLETED")) {
                if (handler.handle(intent, rlProgress, getActivity())) {
                    showSuccessDialog(getSuccessMessageForType(type));
                }
            }
            if(intent.getAction().equals("BROADCAST_MESSAGE_FORWARD_COMPLETED")) {
                if (handler.handle(intent, rlProgress, getActivity())) {
                    showSuccessDialog(getSuccessMessageForType(type));
                }
            }
            if(intent.getAction().equals("BROADCAST_MESSAGE_REPLY_COMPLETED")) {
                if (handler.handle(intent, rlProgress, getActivity())) {
                    showSuccessDialog(getSuccessMessageForType(type));
                }
            }
            // A PIN result is acted on only when PinCodeFragment reports it as authenticated,
            // after which the loader state is refreshed and postSuccess decides whether to show
            // the dialog.
            if(intent.getAction().equals("BROADCAST_PIN_ENTERED")) {
                if(PinCodeFragment.isAuthenticated(intent)) {
                    messagesApiCaller.notifyStatus(rlProgress, getActivity());
                    postSuccess(getSuccessMessageForType(type));
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_MESSAGE_CREATE_COMPLETED");
        filter.addAction("BROADCAST_MESSAGE_FORWARD_COMPLETED");
        filter.addAction("BROADCAST_MESSAGE_REPLY_COMPLETED");
        filter.addAction("BROADCAST_PIN_ENTERED");

        addBroadcastListener(receiver, filter);

        Bundle bundle = getArguments();
        if(bundle != null) {
            basketId = bundle.getString(KEY_BASKET_ID, "");
            categoriesId = bundle.getString(KEY_CATEGORY_ID, "");
            messageId = bundle.getString(KEY_MESSAGE_ID, "");
            subject = bundle.getString(KEY_SUBJECT, "");
            // If KEY_TYPE is missing, the default 0 selects the first declared constant of
            // MyMessageType.
            type = MyMessageType.values()[getArguments().getInt(KEY_TYPE, 0)];
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the manager's action-needed flag, which postSuccess checks before it shows a
        // dialog.
        ObjectFactory.getInstance().getMessagesManager(getActivity()).setActionNeeded(false);
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        View rootView = inflater.inflate(R.layout.fragment_messagecompose, container, false);
        // init must run before setListeners, because the listeners use the spinners and adapters
        // it creates, and the REPLY send listener captures field values that init sets.
        init(rootView);
        setListeners();
        return rootView;
    }

    @Override
    public void onPause() {
        sCategories.onDetachedFromWindow();
        sProviders.onDetachedFromWindow();
        Utils.hideKeyboard(getActivity(), getView());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Each resume focuses the editable field for the current type and lets messagesApiCaller
        // update the loader for any request still in progress.
        super.onResume();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        keyboardHandle(type);
        messagesApiCaller.notifyStatus(rlProgress, getActivity());
    }

    private void init(View rootView) {
        sProviders = (CustomSpinner)rootView.findViewById(R.id.messagecompose_spinnerproviders);
        sCategories = (CustomSpinner)rootView.findViewById(R.id.messagecompose_spinnercategories);
        etMessage = (EditText)rootView.findViewById(R.id.messagecompose_message);
        etSubject = (EditText)rootView.findViewById(R.id.messagecompose_subject);
        tvSend = (TextView)rootView.findViewById(R.id.messagecompose_send);
        tvCancel = (TextView) rootView.findViewById(R.id.messagecompose_cancel);
        tvHeading = (TextView) rootView.findViewById(R.id.messagecompose_heading);
        rlProgress = (RelativeLayout)rootView.findViewById(R.id.loader);
        // A fresh caller and handler are built with each view. The handler wraps this same caller,
        // so results are judged against the caller that the send listener uses.
        messagesApiCaller = new MessagesApiCaller();
        handler = new MessageHandler(messagesApiCaller);

        ArrayList<String> adapterBaskets = new ArrayList<>();
        baskets = ObjectFactory.getInstance().getMessagesManager(getActivity()).getBaskets();

        // The placeholder takes position 0. Example: baskets [A, B] give the rows ["Select a
        // Provider", A, B], and picking position 2 reads baskets.get(1), which is B.
        adapterBaskets.add("Select a Provider");

        if(baskets != null) {
            for(int i=0;i<baskets.size();i++) {
                adapterBaskets.add(baskets.get(i).getDisplay());
            }
        }
        providersAdapter = new SpinnerAdapter(getActivity(), R.layout.item_spinner, adapterBaskets , getResources());
        sProviders.setAdapter(providersAdapter);
        // Tells the adapter which row is initially selected, so it can mark it before the listener
        // fires.
        providersAdapter.selectedPosition(sProviders.getSelectedItemPosition());

        ArrayList<String> adapterCategories = new ArrayList<>();
        categories = ObjectFactory.getInstance().getMessagesManager(getActivity()).getCategories();

        // A reply may carry no category, so its placeholder reads as a valid choice rather than a
        // prompt.
        if(type.equals(MyMessageType.REPLY)) {
            adapterCategories.add("No Category");
        } else {
            adapterCategories.add("Select a Category");
        }
        if(categories != null) {
            for(int i=0;i<categories.size();i++) {
                adapterCategories.add(categories.get(i).getDescription());
            }
        }
        categoriesAdapter = new SpinnerAdapter(getActivity(), R.layout.item_spinner, adapterCategories , getResources());
        sCategories.setAdapter(categoriesAdapter);
        categoriesAdapter.selectedPosition(sCategories.getSelectedItemPosition());

        // Without arguments, the heading keeps its layout text and nothing is preselected.
        if(getArguments() != null) {
            tvHeading.setText(getTitleForType(type));

            switch (type) {
                // Forwarding keeps the original subject and category fixed but leaves the provider
                // free to choose.
                case FORWARD:
                    etSubject.setText(subject);
                    sCategories.setEnabled(false);
                    etSubject.setEnabled(false);
                    if(categories != null) {
                        for (int i = 0; i < categories.size(); i++) {
                            if (categoriesId.equals(categories.get(i).getId())) {
                                // The i+1 offset skips the placeholder. If no id matches, the
                                // spinner stays at 0, and the listener then sets categoriesId to
                                // empty when it reports that position.
                                sCategories.setSelection(i + 1);
                                break;
                            }
                        }
                    }
                    break;
                case REPLY:
                    etSubject.setText(subject);
                    // A reply also locks the provider, so every routing value comes from the
                    // arguments.
                    sProviders.setEnabled(false);
                    sCategories.setEnabled(false);
                    etSubject.setEnabled(false);
                    if(categories != null) {
                        for (int i = 0; i < categories.size(); i++) {
                            if (categoriesId.equals(categories.get(i).getId())) {
                                sCategories.setSelection(i + 1);
                                break;
                            }
                        }
                    }
                    if(baskets != null) {
                        for (int i = 0; i < baskets.size(); i++) {
                            if (basketId.equals(baskets.get(i).getId())) {
                                sProviders.setSelection(i + 1);
                                // The send listener copies these now, before the spinner reports the selection.
                                provider = baskets.get(i).getProvider();
                                basketValue = baskets.get(i).getDepartment();
                                break;
                            }
                        }
                    }
                    break;
            }
        }
    }

    private void setListeners() {
        // For REPLY, the send listener receives provider, basketId, basketValue and categoriesId
        // as they stand right now. Because strings are immutable, later changes to these fields
        // never reach it.
        configureListenerForSend();
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(getActivity(), getView());
                getActivity().onBackPressed();
            }
        });

        sCategories.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position == 0) {
                    categoriesId = "";
                } else {
                    // Subtracting 1 undoes the placeholder offset applied when the list was built.
                    categoriesId = categories.get(position-1).getId();
                }
                categoriesAdapter.selectedPosition(position);
                categoriesAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sProviders.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position == 0) {
                    // Only basketId is cleared; provider and basketValue keep the last chosen
                    // basket's values.
                    basketId = "";
                } else {
                    basketId = baskets.get(position-1).getId();
                    provider = baskets.get(position-1).getProvider();
                    basketValue = baskets.get(position - 1).getDepartment();
                }

                providersAdapter.selectedPosition(position);
                providersAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * REPLY uses MyMessagesSendClickListener with values captured once. Every other type reads the
     * fields and text at click time, so spinner changes made before sending are included.
     */
    private void configureListenerForSend() {
        if(type.equals(MyMessageType.REPLY)) {
            tvSend.setOnClickListener(new MyMessagesSendClickListener(type, getActivity() , messageId , rlProgress ,
                    provider , etSubject , basketId , basketValue , categoriesId , etMessage));
        }else{
            tvSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyMessageFactory factory = new MyMessageFactory(provider , etSubject.getText().toString() , basketId ,
                            basketValue , categoriesId , etMessage.getText().toString());
                    MessageValidation validation = new MessageValidation(type , getActivity());
                    MessageModel mdl = factory.getMessageModel();
                    // If validation fails nothing is sent, and any feedback to the user comes from
                    // MessageValidation.
                    if(validation.isValid(mdl)) {
                        Utils.hideKeyboard(getActivity(), getView());
                        // The type is passed so the caller can issue a create, forward or reply
                        // request. Its result returns through the receiver above.
                        messagesApiCaller.call(type, getActivity(), mdl , messageId , rlProgress);
                    }
                }
            });
        }
    }

    /**
     * The PinCodeFragment is found by tag in the fragment manager. While it exists the dialog is
     * skipped, and the PIN-entered broadcast later reaches this method again through postSuccess.
     */
    private void showSuccessDialog(String message) {
        PinCodeFragment pinCodeFragment = (PinCodeFragment) getFragmentManager().findFragmentByTag(Utils.getTagForFragment(new PinCodeFragment()));
        if(pinCodeFragment != null) {
            Logger.w("Not showing success since user not active.");
        }else {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

            SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
            pDialog.setTitleText("Success");
            // Without cancelling, the confirm button is the only way out, so closing the dialog
            // always goes through the back navigation and refresh below.
            pDialog.setCancelable(false);
            pDialog.setContentText(message)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {

                            // The click can arrive after the fragment has detached, so the
                            // activity is checked and the PIN screen is looked up again before
                            // navigating.
                            if (getActivity() != null) {
                                PinCodeFragment pinCodeFragment = (PinCodeFragment) getFragmentManager().findFragmentByTag(Utils.getTagForFragment(new PinCodeFragment()));
                                if (pinCodeFragment == null) {
                                    getActivity().onBackPressed();
                                    // Runs after onBackPressed, and it still uses getActivity for
                                    // the manager.
                                    fetchMessages();
                                }
                            }
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    });
            pDialog.show();
        }
    }

    private void postSuccess(String message) {
        // A dialog is shown only while the manager's action-needed flag is set; onDestroyView
        // clears that flag.
        if(getActivity() != null && ObjectFactory.getInstance().getMessagesManager(getActivity()).isActionNeeded()) {
            showSuccessDialog(message);
        } else if(getActivity() != null) {
            MessagesManager manager = ObjectFactory.getInstance().getMessagesManager(getActivity());
            // This is false only when all three requests are in progress. Example: if only a
            // create is in progress, forward is not, so the keyboard is shown.
            if(!manager.isMessageCreateInProgress() || !manager.isMessageForwardInProgress() || !manager.isMessageReplyInProgress()) {
                keyboardHandle(type);
            }
        }
    }

    /**
     * NEW focuses the subject, since only that type can edit it. FORWARD and REPLY disable the
     * subject and focus the body instead.
     */
    private void keyboardHandle(MyMessageType type) {
        switch (type) {
            case NEW:
                etSubject.requestFocus();
                Utils.showKeyboard(getActivity(), etSubject);
                break;
            case FORWARD:
                etMessage.requestFocus();
                Utils.showKeyboard(getActivity(), etMessage);
                break;
            case REPLY:
                etMessage.requestFocus();
                Utils.showKeyboard(getActivity(), etMessage);
                break;
            default:
                etMessage.requestFocus();
                Utils.showKeyboard(getActivity(), etMessage);
                break;
        }
    }

    /**
     * New and forwarded messages refresh the message list and the unread count, while a reply
     * reloads only the conversation for messageId.
     */
    private void fetchMessages() {
        if(type == MyMessageType.NEW || type == MyMessageType.FORWARD) {
            ObjectFactory.getInstance().getMessagesManager(getActivity()).fetchMessages();
            ObjectFactory.getInstance().getMessagesManager(getActivity()).fetchUnreadCount();
        } else if(type == MyMessageType.REPLY) {
            ObjectFactory.getInstance().getMessagesManager(getActivity()).fetchConversation(messageId);
        }
    }

    private String getTitleForType(MyMessageType type) {
        switch (type) {
            case NEW: return "New Message";
            case REPLY: return "Reply";
            case FORWARD: return "Forward";
        }
        // Reached only for a constant not covered above, which leaves the heading empty.
        return "";
    }

    private String getSuccessMessageForType(MyMessageType type) {
        switch (type) {
            case NEW:
                return "Message sent.";
            // Both reply and forward share one text, and NEW gets a shorter one.
            case REPLY: case FORWARD:
                return "Message sent successfully.";
        }
        return "";
    }
}
