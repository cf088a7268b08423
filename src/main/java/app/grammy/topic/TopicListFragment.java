/*
 * Lists the topics of one bundle and opens a topic's detail screen on tap. The arguments carry the
 * bundle fields and a first topic list, shown at once in onActivityCreated; every onResume then
 * refetches the bundle's topics and replaces the list when the page is non-empty.
 * onExperienceClick opens the first trial topic among the adapter's current items.
 */
package app.grammy.topic;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.AnimResources;
import app.res.LayoutResIds;
import app.ids3.ViewIds;
import app.res3.ResourceIds;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.biz.listen.grammy.activity.GrammyExperienceActivity;
import com.solvilix.biz.listen.grammy.activity.GrammyTopicDetailActivity;
import com.solvilix.biz.listen.grammy.common.api.ListenV3ApiClient;
import com.solvilix.biz.listen.grammy.common.model.UserSlimTopic;
import com.solvilix.biz.listen.grammy.model.Page;
import com.trello.rxlifecycle.FragmentEvent;

import grammy.adapter.ExperienceTopicAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class TopicListFragment extends GrammyWebHost implements GrammyExperienceActivity.ExperienceListener {

    private String bundleTitle;
    /**
     * Starts as the list from the arguments and is replaced by each non-empty network page.
     */
    private List<UserSlimTopic> topics;
    private String landingUrl;
    private String bundleId;
    /**
     * Passed on with each opened topic together with its position.
     */
    private int topicCount;
    private ExperienceTopicAdapter adapter;

    public static TopicListFragment newInstance(String bundleTitle, String bundleId, String landingUrl,
                                                int topicCount, ArrayList<UserSlimTopic> topics) {
        TopicListFragment fragment = new TopicListFragment();
        Bundle args = new Bundle();
        args.putString("extra_bundle_title", bundleTitle);
        args.putString("extra_bundle_id", bundleId);
        args.putString("extra_landing_url", landingUrl);
        args.putInt("extra_topic_count", topicCount);
        // UserSlimTopic is stored as a Parcelable list, so the list is kept with the fragment's
        // arguments.
        args.putParcelableArrayList("extra_bundle_data_list", topics);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResIds.fragment_grammy_experience_topic_list, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(ViewIds.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // getDimension returns pixels as a float; the cast truncates it.
        int paddingTopInPx = (int) getResources().getDimension(ResourceIds.margin12);
        int paddingBottomInPx = (int) getResources().getDimension(ResourceIds.margin14);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(paddingTopInPx, paddingBottomInPx));
        adapter = new ExperienceTopicAdapter(getActivity());
        adapter.setListener(new ExperienceTopicAdapter.ExperienceTopicListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onTopicClick(boolean locked, int position, String topicId) {
                // Locked topics and topics without an id ignore the tap.
                if (locked) {
                    return;
                }
                if (!TextUtils.isEmpty(topicId)) {
                    // The adapter position is passed as the topic's index within the bundle.
                    startActivity(GrammyTopicDetailActivity.createLandingIntent(getActivity(),
                            topicId, bundleId, bundleTitle, landingUrl, position, topicCount));
                    // Called right after startActivity so the named enter animation applies to the
                    // new screen and no animation to this one.
                    getActivity().overridePendingTransition(AnimResources.activity_bottom_to_top_enter,
                            AnimResources.activity_no_anim);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            bundleTitle = getArguments().getString("extra_bundle_title");
            topics = getArguments().getParcelableArrayList("extra_bundle_data_list");
            landingUrl = getArguments().getString("extra_landing_url");
            bundleId = getArguments().getString("extra_bundle_id");
            topicCount = getArguments().getInt("extra_topic_count");
        }
        // Shows the argument list right away, before the network refresh from onResume arrives.
        adapter.replaceItems(topics);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on each resume picks up changes made while another screen was in front.
        loadTopics();
    }

    private void loadTopics() {
        showLoading();
        if (bundleId == null) {
            return;
        }
        // Delivered on the main thread and ended on destroy, so the adapter is only touched on the
        // UI thread while the fragment lives.
        ListenV3ApiClient.getInstance(getActivity()).fetchBundleTopics(bundleId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new SBRespHandler<Page<UserSlimTopic>>() {
                    @Override
                    public void onSuccess(Page<UserSlimTopic> page) {
                        // The loading dialog is dismissed before the checks, so an empty page also
                        // closes it while keeping the current list.
                        dismissDialog();
                        if (page == null || page.objects == null || page.objects.isEmpty()) {
                            return;
                        }
                        topics = page.objects;
                        adapter.replaceItems(topics);
                    }
                });
    }

    @Override
    public void onExperienceClick() {
        if (adapter == null) {
            return;
        }
        // Uses the adapter's items, so the choice follows the latest refreshed list, not the
        // argument list.
        List<UserSlimTopic> topicList = adapter.getItems();
        if (topicList == null || topicList.isEmpty()) {
            return;
        }
        // opens the first trial topic
        String topicId = null;
        int index = 0;
        // Picks the first non-null trial topic; for items [non-trial, trial, trial] it opens index
        // 1. With no trial topic topicId stays null and nothing opens.
        for (int i = 0; i < topicList.size(); i++) {
            UserSlimTopic topic = topicList.get(i);
            if (topic != null && topic.isTrial) {
                topicId = topic.id;
                index = i;
                break;
            }
        }
        if (!TextUtils.isEmpty(topicId)) {
            startActivity(GrammyTopicDetailActivity.createLandingIntent(getActivity(),
                    topicId, bundleId, bundleTitle, landingUrl, index, topicCount));
        }
    }

    /**
     * Adds a top margin above the first item only and a bottom margin below every item, so items
     * are separated by the bottom margin alone.
     */
    protected static class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

        private int topMargin;
        private int bottomMargin;

        private ItemSpacingDecoration(int topMargin, int bottomMargin) {
            this.topMargin = topMargin;
            this.bottomMargin = bottomMargin;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {
            // A view being removed has no adapter position (NO_POSITION, -1) and gets no top
            // margin.
            int position = parent.getChildAdapterPosition(view);
            if (position == 0) {
                outRect.top = topMargin;
            }
            outRect.bottom = bottomMargin;
        }
    }
}
