/*
 * Runs a private chat between the current user and a customer care account through the RongIM
 * client. On create it fetches the care account's id, avatar and name, stores the id in
 * targetUserId, and pushes a message id into pageSubject. That subject drives a pipeline that
 * loads history in pages of five into ChatAdapter; the adapter holds the same subject and is the
 * pull-to-refresh listener. Text is sent from the keyboard's send action, and images from the
 * album or camera are compressed, uploaded and then sent. Incoming messages reach the list only
 * when they come from targetUserId.
 */
package com.evdeto.ui.module.im;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evdeto.AppContext;
import com.evdeto.data.api.ImApi;
import com.evdeto.data.im.ImManager;
import com.evdeto.data.model.im.CustomerCareParser;
import com.evdeto.data.rx.ApiTransformers;
import com.evdeto.data.rx.CallbackSubscriber;
import com.evdeto.data.rx.DelayHelper;
import com.evdeto.data.rx.Predicates;
import com.evdeto.data.session.UserSession;
import com.evdeto.ui.base.BaseActivity;
import com.evdeto.ui.module.im.chat.ChatAdapter;
import com.evdeto.utils.BitmapFileUtils;
import com.evdeto.utils.ImageFiles;
import com.evdeto.utils.UpYunUploader;
import com.buluolive.live.R;
import com.example.lijie.photopicker.utils.DisplayUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tbruyelle.rxpermissions.RxPermissions;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.Result;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener,
                                                              TextView.OnEditorActionListener,
                                                              ImManager.ImMessageListener {
    /**
     * Both injected fields are package-visible so FeedbackActivityMembersInjector can set them;
     * they stay null until inject runs in onCreate.
     */
    @Inject ApiTransformers rxTransformers;
    @Inject  ImApi imApi;
    private ChatAdapter chatAdapter;
    /**
     * Being a BehaviorSubject, it also hands the latest id already emitted to any new subscriber.
     */
    private BehaviorSubject<Integer> pageSubject; //传给 getHistoryMessages 的消息id

    @Bind(R.id.input_l) LinearLayout inputL;
    @Bind(R.id.root_layout) RelativeLayout rootLayout;
    @Bind(R.id.refreshView) PullToRefreshListView refreshView;
    @Bind(R.id.et_input) EditText etInput;
    @Bind(R.id.ib_ablum) ImageButton ibAblum;
    @Bind(R.id.ib_take_photo) ImageButton ibTakePhoto;

    /**
     * Empty until the customer care response arrives. Sending text is skipped while it is empty,
     * and every history query, send and sender check uses it.
     */
    String targetUserId = "";
    private int pendingCount = 0;

    /**
     * Set by openCamera to the file the camera writes into, and read back when request 10 returns.
     */
    private File cameraFile = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters. ButterKnife.bind fills refreshView, which initView needs. inject
        // supplies imApi and rxTransformers to initData. initView creates
        // pageSubject and chatAdapter before they are used later on.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat);
        ButterKnife.bind(this);
        getActivityComponent().inject(this);
        initView();
        initData();
        setupListeners();
    }


    private void initView() {
        getActionBarLayout().setVisibility(View.VISIBLE);
        getBackButton().setVisibility(View.VISIBLE);
        getTitleView().setText("意见反馈");
        // pageSubject must exist before ChatAdapter is built because the adapter receives it.
        pageSubject = BehaviorSubject.create();
        chatAdapter = new ChatAdapter(this,refreshView,pageSubject);
        refreshView.setAdapter(chatAdapter);
    }

    private void initData() {
        // From here on, ImManager may call onMessageReceived with any incoming message; the
        // filtering happens there.
        ImManager.getInstance().addListener(this);
        // cache() lets the response be replayed to later subscribers instead of repeating the
        // request.
        imApi.customerCare().cache()
                .compose(rxTransformers.<Result<CustomerCareParser>>errorTransformer())
                .compose(rxTransformers.<CustomerCareParser>loadingTransformer())
                .subscribe(new CallbackSubscriber<CustomerCareParser>(){
                    @Override
                    public void onNext(CustomerCareParser parser) {
                        super.onNext(parser);
                        // targetUserId must be set before the id is pushed, because the history
                        // pipeline reads it when turning that id into a query.
                        targetUserId = parser.getCustId();
                        chatAdapter.setPeerAvatarUrl(parser.getAvatar());
                        chatAdapter.setPeerName(parser.getUsername());
                        pageSubject.onNext(ChatAdapter.lastMessageId);
                        // Unsubscribing after the first value means only one care response is ever
                        // applied.
                        unsubscribe();
                    }
                });
        // Each id pushed into pageSubject becomes one getHistoryMessages query for up to 5 private
        // messages with targetUserId. The query is subscribed on the computation scheduler and
        // passed through a 500 ms delay from DelayHelper.
        pageSubject
            .asObservable()
            .subscribeOn(Schedulers.computation())
                .map(new Func1<Integer, List<Message>>(){
                    @Override
                    public List<Message> call(Integer integer) {
                        return RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE,
                                targetUserId, integer, 5);
                    }
                })
            .compose(DelayHelper.delay(500, TimeUnit.MILLISECONDS))
            .doOnNext(new Action1<List<Message>>(){

                // This runs before the filter, so the refresh indicator stops even when a page
                // comes back empty and never reaches the adapter.
                @Override
                public void call(List<Message> messages) {
                    refreshView.onRefreshComplete();
                }
            })
            .filter(Predicates.notEmpty())
            .subscribe(new CallbackSubscriber<List<Message>>() {
                @Override
                public void onNext(List<Message> messages) {
                    super.onNext(messages);
                    // The page is reversed in place, so the adapter receives it in the opposite
                    // order from the query result.
                    Collections.reverse(messages);
                    chatAdapter.addMessages(messages);
                    // After adding, row 6 is placed at the top edge of the list.
                    refreshView.getRefreshableView().setSelectionFromTop(6, 0);
                }
            })
            ;
    }

    private void setupListeners() {
        ibAblum.setOnClickListener(this);
        ibTakePhoto.setOnClickListener(this);
        etInput.setOnEditorActionListener(this);
        // Pull-to-refresh events go to ChatAdapter, which holds the same pageSubject.
        refreshView.setOnRefreshListener(chatAdapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen marks the conversation with targetUserId as read; both outcomes of
        // the call are ignored.
        RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, targetUserId, new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both buttons ask for a runtime permission first and open the album or camera only when
        // it is granted; a refusal shows a toast. Each subscription is added to getSubscriptions()
        // from BaseActivity.
        switch (v.getId()) {
            case R.id.ib_ablum:
                getSubscriptions().add(RxPermissions
                        .getInstance(this)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CallbackSubscriber<Boolean>() {
                            @Override
                            public void onNext(Boolean granted) {
                                super.onNext(granted);
                                if (granted) {
                                    openAlbum();
                                } else {
                                    Toast.makeText(FeedbackActivity.this,
                                            getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT)
                                            .show();
                                }
                            }
                        }));

                break;
            case R.id.ib_take_photo:
                getSubscriptions().add(RxPermissions
                        .getInstance(this)
                        .request(Manifest.permission.CAMERA)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CallbackSubscriber<Boolean>() {
                            @Override
                            public void onNext(Boolean granted) {
                                super.onNext(granted);
                                if (granted) {
                                    openCamera();
                                } else {
                                    Toast.makeText(FeedbackActivity.this,
                                            getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT)
                                            .show();
                                }
                            }
                        }));
                break;
        }
    }

    private void openAlbum() {
        Intent intent;
        // Before KitKat a generic ACTION_GET_CONTENT intent is used; from KitKat on the intent
        // picks from external image storage. Either way the result returns with request code 1.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent,"选择图片"), 1);

    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no app handles image capture, and starting the intent
        // would then throw ActivityNotFoundException, so a toast is shown instead.
        if (intent.resolveActivity(getPackageManager()) != null) {
            // cameraFile is assigned inside the call, so the file passed as EXTRA_OUTPUT is the
            // same one checked when request code 10 returns.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile (
                    cameraFile = DisplayUtils.createImageFile(getApplicationContext()))
            );
            startActivityForResult(intent, 10);
        } else
            Toast.makeText(getApplicationContext(), R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored. Request 1 turns the returned content URI into a
        // file. Request 10 uses cameraFile and returns early if it is null or does not exist. Any
        // other code leaves imagePath null, so nothing is sent.
        if (resultCode == RESULT_OK) {
            String imagePath = null;
            if (requestCode == 1) {
                File imageFile = BitmapFileUtils.getFileFromUri(this, data.getData());
                imagePath = imageFile.getAbsolutePath();
            } else if (requestCode == 10){
                if (cameraFile == null || !cameraFile.exists())
                    return;
                imagePath = cameraFile.getAbsolutePath();
            }

            if(!TextUtils.isEmpty(imagePath)){
                // The image is compressed into the app's temp image path. That compressed copy
                // supplies both URIs of the ImageMessage and is also the file uploaded.
                String temporaryUri = AppContext.getTempImagePath();
                ImageFiles.compress(new File(imagePath), temporaryUri);
                Uri thum = Uri.fromFile(new File(temporaryUri));
                final ImageMessage imageMessage = ImageMessage.obtain(thum, thum);
                // The message is shown and sent only after the upload succeeds; on error a toast
                // appears and nothing is added to the chat.
                UpYunUploader.newInstance(this)
                    .upload(temporaryUri)
                    .setSuccessCallback(new UpYunUploader.SuccessCallback() {
                        @Override
                        public void onSuccess(String url) {
                            // The uploader returns a path; the remote URI is the address it is
                            // served at.
                            Uri uri = Uri.parse(AppContext.getImageUrl(url));
                            imageMessage.setRemoteUri(uri);
                            // A local Message with the current user as sender is added so it
                            // appears at once. The list then scrolls to its last row before the
                            // image goes out through ImManager.
                            Message message = Message.obtain(targetUserId, Conversation.ConversationType.PRIVATE, imageMessage);
                            message.setSenderUserId(UserSession.getUserId().toString());
                            chatAdapter.addMessage(message);
                            refreshView.getRefreshableView().setSelection(chatAdapter.getCount() - 1);
                            ImManager.getInstance().sendImageMessage(targetUserId, imageMessage);
                        }
                    })
                    .setErrorCallback(new UpYunUploader.ErrorCallback() {
                        @Override
                        public void onError(Exception e) {
                            Toast.makeText(FeedbackActivity.this, R.string.default_err_info, Toast.LENGTH_SHORT).show();
                        }
                    });

            }

        }

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the send action is handled. Text goes out only when the box is non-empty and
        // targetUserId is known. Either way the box is cleared, the list is scrolled and the
        // action is consumed by returning true.
        if(actionId == EditorInfo.IME_ACTION_SEND){
            if(!TextUtils.isEmpty(etInput.getText()) && !TextUtils.isEmpty(targetUserId)){
                TextMessage textMessage = TextMessage.obtain(etInput.getText().toString());
                ImManager.getInstance().sendTextMessage(targetUserId, textMessage);

                // A local copy with the current user as sender is added to the list so the sent
                // text appears right away.
                Message message = Message.obtain(targetUserId, Conversation.ConversationType.PRIVATE, textMessage);
                message.setSenderUserId(UserSession.getUserId().toString());
                chatAdapter.addMessage(message);
            }
            etInput.setText("");
            refreshView.getRefreshableView().setSelection(chatAdapter.getCount() - 1);
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean onMessageReceived(final Message message, int left) {
        boolean handled = false;
        if(message.getConversationType() == Conversation.ConversationType.PRIVATE && message.getSenderUserId() != null && message.getSenderUserId().equals(targetUserId)){
            runOnUiThread(new Runnable() {
                @Override public void run() {
                    chatAdapter.addMessage(message);
                    refreshView.getRefreshableView().setSelection(chatAdapter.getCount() - 1);
                }
            });
            handled = true;
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This undoes addListener from initData so that the ImManager
        // singleton no longer calls into a destroyed activity.
        ImManager.getInstance().removeListener(this);
    }
}
