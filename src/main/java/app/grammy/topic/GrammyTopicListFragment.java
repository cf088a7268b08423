/*
 * Shows one bundle's topic list. onCreateView reads a UserBundle, a "today" index and a starting
 * topic list from the arguments, fills the header (banner image and security note) and hands the
 * topics to a LockableTopicAdapter in a RecyclerView. Each onResume then fetches the bundle's
 * topics again and replaces the list only when the response has items. onActivityCreated scrolls
 * to the today index. Taps on locked rows show a toast, and taps on unlocked rows open the topic
 * detail screen. The order matters: onCreateView must set topicId and adapter before loadTopics
 * uses them.
 */
package app.grammy.topic;

import app.res.AnimResources;
import app.res.LayoutResIds;
import app.res.StringResIds;
import app.res.ViewIds;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res3.ResourceIds;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.biz.listen.grammy.activity.GrammyTopicDetailActivity;
import com.solvilix.biz.listen.grammy.common.api.ListenV3ApiClient;
import com.solvilix.biz.listen.grammy.common.model.UserBundle;
import com.solvilix.biz.listen.grammy.common.model.UserSlimTopic;
import com.solvilix.biz.listen.grammy.model.Page;
import com.solvilix.biz.listen.grammy.utils.image.ImageLoader;
import com.trello.rxlifecycle.FragmentEvent;

import grammy.adapter.LockableTopicAdapter;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class GrammyTopicListFragment extends GrammyWebHost {

    /**
     * Set only when the "extra_bundle" argument is a UserBundle. When it is null, onCreateView
     * stops before topicId is set, so loadTopics returns at once and never reaches the unset
     * adapter.
     */
    private UserBundle userBundle;
    private RecyclerView recyclerView;
    private LockableTopicAdapter adapter;
    private String topicId;
    private String title;
    /**
     * Adapter position scrolled to the top in onActivityCreated. It defaults to 0 when the
     * argument is missing.
     */
    private int todayIndex;
    /**
     * Total topics in the bundle. Locked rows at or past this position get the "no buy" toast
     * instead of the plain "locked" toast.
     */
    private int topicCount;
    /**
     * Starts as the argument list and is replaced by each non-empty network page.
     */
    private List<UserSlimTopic> topics;

    /**
     * The three argument keys here must match the keys onCreateView reads back.
     */
    public static GrammyTopicListFragment newInstance(UserBundle bundle, int index, ArrayList<UserSlimTopic> list) {
        GrammyTopicListFragment instance = new GrammyTopicListFragment();
        Bundle argument = new Bundle();
        argument.putParcelable("extra_bundle", bundle);
        argument.putInt("extra_today_index", index);
        argument.putParcelableArrayList("extra_bundle_data_list", list);
        instance.setArguments(argument);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResIds.fragment_grammy_topic_list, container, false);
        Bundle bundles = getArguments();
        if (bundles != null) {
            Parcelable bundle = bundles.getParcelable("extra_bundle");
            if (bundle instanceof UserBundle) {
                this.userBundle = (UserBundle) bundle;
            }
            todayIndex = bundles.getInt("extra_today_index");
            topics = bundles.getParcelableArrayList("extra_bundle_data_list");
        }
        if (userBundle == null) {
            showToast("数据出错了，请重新打开");
            // Returning null means no view is built and recyclerView is never set. Later callbacks
            // that touch recyclerView check for this.
            return null;
        }
        String securityDescription = userBundle.securityDescription;
        int unlockedCount = userBundle.unlockedCount;
        String banner = userBundle.banner;
        title = userBundle.title;
        topicId = userBundle.id;
        topicCount = userBundle.topicCount;
        ImageView ivHead = (ImageView) view.findViewById(ViewIds.head);
        TextView tvSecurity = (TextView) view.findViewById(ViewIds.grammy_tv_security);
        View securityLayout = view.findViewById(ViewIds.grammy_layout_security);
        tvSecurity.setText(securityDescription);
        // A null or empty description hides the whole security row, not just its text.
        securityLayout.setVisibility(TextUtils.isEmpty(securityDescription) ? View.GONE : View.VISIBLE);

        recyclerView = (RecyclerView) view.findViewById(ViewIds.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Spacing is the margin12 dimension, cast to int, so any fractional pixels are dropped.
        recyclerView.addItemDecoration(new TopicSpaceDecoration((int) getResources().getDimension(ResourceIds.margin12)));
        adapter = new LockableTopicAdapter(getActivity(), unlockedCount);
        adapter.setListener(new LockableTopicAdapter.TopicListener() {
            @Override
            public void onTopicClick(boolean locked, final int position, String topicId) {
                if (locked) {
                    // With topicCount 10, a locked tap at position 12 shows the no-buy message,
                    // while a locked tap at position 5 shows the locked message.
                    if (position >= topicCount) {
                        showToastRes(StringResIds.grammy_train_topic_list_no_buy_message);
                    } else {
                        showToastRes(StringResIds.grammy_train_topic_list_locked_message);
                    }
                } else {
                    // Unlocked rows without a topic id are ignored.
                    if (!TextUtils.isEmpty(topicId)) {
                        // The parameter topicId shadows the field, so the outer reference is
                        // needed to pass the bundle id next to the tapped topic's id.
                        startActivity(GrammyTopicDetailActivity.createBundleIntent(getActivity(), topicId, title, GrammyTopicListFragment.this.topicId, position));
                        // Must follow startActivity so the new screen slides up from the bottom
                        // while this one stays still.
                        getActivity().overridePendingTransition(AnimResources.activity_bottom_to_top_enter, AnimResources.activity_no_anim);
                    }
                }
            }

            @Override
            public void onItemClick(int position) {
            }
        });
        recyclerView.setAdapter(adapter);

        ImageLoader loader = new ImageLoader(getActivity());
        loader.loadUrl(banner).into(ivHead);

        // Shows the argument list at once, before the network refresh in onResume finishes.
        adapter.replaceItems(topics);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadTopics();
    }

    private void loadTopics() {
        // Loading is shown only after the id check, so a null topicId shows no loading state.
        if (topicId == null) {
            return;
        }
        showLoading();
        ListenV3ApiClient
                .getInstance(getActivity())
                .fetchBundleTopics(topicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new SBRespHandler<Page<UserSlimTopic>>() {
                    @Override
                    public void onSuccess(Page<UserSlimTopic> data) {
                        GrammyTopicListFragment.this.dismissDialog();
                        // A null page, null objects or an empty list keeps the rows already shown.
                        if (data != null && data.objects != null && !data.objects.isEmpty()) {
                            topics = data.objects;
                            adapter.replaceItems(topics);
                        }
                    }
                });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (recyclerView == null) {
            return;
        }
        // Posting defers the scroll to a later main-thread turn, after the adapter data set in
        // onCreateView. Offset 0 puts the today item flush with the top.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(todayIndex, 0);
                }
            }
        });
    }

    public class TopicSpaceDecoration extends RecyclerView.ItemDecoration {
        private int bottomSpace;

        private TopicSpaceDecoration(int spacing) {
            this.bottomSpace = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every item, including the last, gets the same bottom gap, and no other side is
            // changed.
            outRect.bottom = bottomSpace;
        }
    }
}
