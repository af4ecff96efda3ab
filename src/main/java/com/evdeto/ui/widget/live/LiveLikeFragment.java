/*
 * Shows a live room's like button and its floating animation, and reports each like to the IM
 * layer and the room API. Injection and view binding happen in onCreateView. onViewCreated then
 * builds the animator, subscribes the like pipeline and attaches listeners, in that order because
 * the click handlers and IM callbacks use the animator. A like from ivLike, or from a view passed
 * to setLikeView, plays the animation, sends an IM like message and pushes into likeSubject, whose
 * subscriber calls likeLive. Incoming chatroom text tagged LIGHTUP or LIKE replays the animation
 * on the UI thread.
 */
package com.evdeto.ui.widget.live;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.f2prateek.rx.preferences.Preference;
import com.evdeto.data.api.RoomApi;
import com.evdeto.data.im.ImManager;
import com.evdeto.data.im.ImManager.ImMessageListener;
import com.evdeto.data.model.SuperParser;
import com.evdeto.data.rx.ApiTransformers;
import com.evdeto.data.rx.CallbackSubscriber;
import com.evdeto.ui.base.BaseFragment;
import com.evdeto.ui.widget.anim.FloatAnimator;
import com.buluolive.live.R;

import rx.functions.Func1;

import io.rong.message.TextMessage;

import retrofit2.adapter.rxjava.Result;

public class LiveLikeFragment extends BaseFragment implements ImMessageListener {

    RoomApi likeService;
    ApiTransformers rxTransformers;
    Preference<String> roomId;

    /**
     * Window root view that the animator draws its floating images into; it is set in setupLike.
     */
    private ViewGroup decorView = null;
    private FloatAnimator likeAnimator = null;

    private View likeView = null;

    private int likeCount  = 0;

    private Context context = null;


    @Bind(R.id.iv_like) ImageView ivLike;

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Injection must happen before onViewCreated, because setupLike reads likeService and
        // roomId.
        getComponent().inject(this);

        View root = LayoutInflater.from(context).inflate(R.layout.fragment_live_like, null);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupLike();
        initLayout();
        registerListeners();
    }

    private void setupLike() {
        decorView = (ViewGroup)getActivity().getWindow().getDecorView();
        likeAnimator = new FloatAnimator(getContext());
        likeAnimator.setContainer(decorView);
        // The animation starts from ivLike's position, so ivLike must already be bound, which
        // ButterKnife.bind in onCreateView ensures.
        likeAnimator.setAnchorView(ivLike);

        // Each value pushed into likeSubject notifies the IM layer and then calls likeLive for the
        // current roomId.
        getSubscriptions().add(likeSubject.asObservable()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .flatMap(new Func1<Integer, rx.Observable<Result<SuperParser>>>() {
                    @Override public rx.Observable<Result<SuperParser>> call(Integer o) {
                        // Both calls read roomId when the event is handled, so a changed
                        // preference value applies from the next like on.
                        ImManager.getInstance().notifyLike(getActivity(), roomId.get());
                        return likeService.likeLive(roomId.get());
                    }
                })
                .cache()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CallbackSubscriber<Result<SuperParser>>(){
                    @Override public void onNext(Result<SuperParser> response) {
                        super.onNext(response);
                    }
                })
        );
    }

    private void initLayout() {
    }

    private void registerListeners() {

        ivLike.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                sendLike();
            }
        });
        ImManager.getInstance().addListener(this);
    }


    /**
     * This adds an extra like trigger that lives outside this fragment's layout. Because sendLike
     * starts likeAnimator, clicks on it must come after onViewCreated has run setupLike.
     */
    public void setLikeView(View likeView) {
        this.likeView = likeView;
        likeView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                sendLike();
            }
        });
    }

    /**
     * Runs on the caller's thread and returns at once. The likeLive request happens later on the
     * io scheduler, through likeSubject.
     */
    public void sendLike() {
        likeAnimator.start();
        ImManager.getInstance().sendLikeMessage(roomId.get());
        likeSubject.onNext(0);
    }
    /**
     * Each sendLike emits 0, and only the event itself matters. As a PublishSubject, it drops any
     * emission made before setupLike subscribes.
     */
    private rx.subjects.PublishSubject<Integer> likeSubject = rx.subjects.PublishSubject.create();


    public void showLikeAnimation() {
        likeAnimator.start();
    }


    @Override public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Pairs with the addListener in registerListeners, so IM callbacks reach this fragment
        // only while its view exists.
        ImManager.getInstance().removeListener(this);
    }



    /**
     * Returns true for a chatroom LIGHTUP or LIKE text message even when no animation plays
     * because the fragment is detached. Every other message returns false.
     */
    @Override public boolean onMessageReceived(final io.rong.imlib.model.Message message, int left) {
        boolean executed = false;
        if (message.getContent() instanceof TextMessage) {
            if (message.getConversationType() == io.rong.imlib.model.Conversation.ConversationType.CHATROOM) {
                final TextMessage textMessage = (TextMessage) message.getContent();
                if("LIGHTUP".equals(textMessage.getExtra()) || "LIKE".equals(textMessage.getExtra()))
                {
                    executed = true;
                    // getActivity is null once the fragment is detached, and the animation is then
                    // skipped.
                    if(getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showLikeAnimation();
                            }
                        });
                    }
                }
            }
        }
        return executed;
    }
}
