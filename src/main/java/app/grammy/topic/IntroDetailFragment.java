/*
 * Shows a vertical list of intro images from the URL list passed at creation. newInstance stores
 * the list in the arguments, onCreateView builds the RecyclerView and its adapter, and
 * onActivityCreated, which runs afterwards, feeds the adapter every image after the first.
 */
package app.grammy.topic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutResIds;
import app.ids3.ViewIds;

import grammy.adapter.ImageIntroAdapter;

import java.util.ArrayList;

public class IntroDetailFragment extends GrammyWebHost {

    private ImageIntroAdapter adapter;

    public static IntroDetailFragment newInstance(ArrayList<String> images) {
        IntroDetailFragment fragment = new IntroDetailFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("extra_img_list", images);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResIds.fragment_grammy_intro_detail, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(ViewIds.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter must exist here because onActivityCreated fills it later.
        adapter = new ImageIntroAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        ArrayList<String> images = args.getStringArrayList("extra_img_list");
        // A null or empty list leaves the adapter empty, which also keeps subList(1, size) from
        // throwing on size 0. For three images subList(1, 3) passes the second and third; for one
        // image it passes an empty list.
        if (images == null || images.isEmpty()) {
            return;
        }
        // the first image is skipped
        adapter.replaceItems(images.subList(1, images.size()));
    }
}
