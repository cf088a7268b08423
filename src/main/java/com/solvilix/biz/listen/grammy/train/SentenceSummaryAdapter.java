/*
 * Lists a topic's training sentences: each row shows the English and Chinese text and an audio
 * button. Only the first row shows a heading, and every row except the last shows a divider. An
 * audio click passes the sentence's audio key and URL to the adapter's listener, which the summary
 * screen uses to play the sound.
 */
package com.solvilix.biz.listen.grammy.train;

import app.res.LayoutResIds;
import app.res.ViewIds;

import list.BaseRecyclerAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.listen.grammy.common.model.TopicInfoRes;

public class SentenceSummaryAdapter extends BaseRecyclerAdapter<SentenceSummaryAdapter.SentenceViewHolder, SentenceSummaryAdapter.OnSentenceAudioListener, TopicInfoRes.Training> {

    public SentenceSummaryAdapter(Context context) {
        super(context);
    }

    @Override
    protected SentenceViewHolder createViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(LayoutResIds.item_grammy_train_sentence_summy, parent, false);
        return new SentenceViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SentenceViewHolder holder, int position) {
        // getItem reads from the base adapter's item list.
        TopicInfoRes.Training sentence = getItem(position);
        holder.bindTraining(sentence);
    }

    /**
     * Extends the base item listener, so implementers must also provide onItemClick.
     */
    public interface OnSentenceAudioListener extends BaseRecyclerAdapter.OnItemClickListener {
        void onAudioClick(ImageView v, String originalAudioKey, String originalAudio);
    }

    public class SentenceViewHolder extends BaseRecyclerAdapter.BaseViewHolder<OnSentenceAudioListener> {

        private View iconView;
        private TextView titleView;

        private ImageView playAudioView;
        private TextView sentenceEnView;
        private TextView sentenceCnView;

        private View lineView;

        public SentenceViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(ViewIds.icon);
            titleView = itemView.findViewById(ViewIds.title);

            playAudioView = itemView.findViewById(ViewIds.play_audio);
            sentenceEnView = itemView.findViewById(ViewIds.sentence_en);
            sentenceCnView = itemView.findViewById(ViewIds.sentence_cn);

            lineView = itemView.findViewById(ViewIds.line);
        }

        @SuppressLint("DefaultLocale")
        public void bindTraining(final TopicInfoRes.Training training) {
            // A null item leaves the row unbound.
            if (training == null) return;

            // The heading depends on position 0 and is set both ways because rows are recycled.
            if (getAdapterPosition() == 0) {
                iconView.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);

            } else {
                iconView.setVisibility(View.GONE);
                titleView.setVisibility(View.GONE);
            }

            sentenceEnView.setText(training.sentenceEn);
            sentenceCnView.setText(training.sentenceCh);

            // Each bind replaces the click listener and captures that row's training. The adapter
            // listener is looked up only when clicked, so a listener set after binding still
            // receives clicks.
            playAudioView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    OnSentenceAudioListener listener = getAdapterListener();
                    if (listener != null) {
                        listener.onAudioClick(playAudioView, training.originalAudioKey, training.originalAudio);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // The divider is hidden only on the row bound as the last one; INVISIBLE keeps the
            // line's space, unlike GONE.
            if (getAdapterPosition() + 1 == getItemCount()) {
                lineView.setVisibility(View.INVISIBLE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }

        }
    }
}
