// Stand-in for the company's "texas" text renderer (com.solvilix.lib.texas), which can't be had:
// a selection kept as a character range of one laid-out text, with the span payloads it covers
// (one segment per paragraph) and the on-screen point where it starts. clear() drops the highlight
// the owning view drew for it.
package com.solvilix.lib.texas.renderer.selection;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Selection {

    public static class Point {
        public final float x;
        public final float y;

        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    /** The payloads of one paragraph's spans that the selection covers, in text order. */
    public static class Segment {
        private final List<Object> spans;

        public Segment(List<Object> spans) {
            this.spans = Collections.unmodifiableList(new ArrayList<>(spans));
        }

        public List<Object> getSpans() {
            return spans;
        }

        public List<Object> getItems() {
            return spans;
        }
    }

    private final int start;
    private final int end;
    private final List<Segment> segments = new ArrayList<>();
    @Nullable
    private final Point startPoint;
    @Nullable
    private Runnable onClear;

    public Selection(int start, int end, List<Segment> segments, @Nullable Point startPoint, @Nullable Runnable onClear) {
        this.start = start;
        this.end = end;
        this.segments.addAll(segments);
        this.startPoint = startPoint;
        this.onClear = onClear;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public int size() {
        return segments.size();
    }

    public boolean isEmpty() {
        return segments.isEmpty() || end <= start;
    }

    public Segment getSegment(int index) {
        return segments.get(index);
    }

    public Segment getSentence(int index) {
        return segments.get(index);
    }

    @Nullable
    public Point getPoint() {
        return startPoint;
    }

    @Nullable
    public Point getStartPoint() {
        return startPoint;
    }

    /** Drops the view's highlight of this range; later calls do nothing. */
    public void clear() {
        Runnable r = onClear;
        onClear = null;
        segments.clear();
        if (r != null) {
            r.run();
        }
    }
}
