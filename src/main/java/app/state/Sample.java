/*
 * Mutable data holder passed to Tracker.update. Hits and total feed ThresholdTracker's ratio,
 * active also feeds ThresholdTracker, ready feeds ReadyTracker, and valid feeds ValidityTracker.
 * Fields default to zero and false, and the setters do no checking.
 */
package app.state;

public class Sample {

    private int hits;
    private int total;

    private boolean ready;
    private boolean valid;
    private boolean active;

    public int getHits() {
        return hits;
    }

    public int getTotal() {
        return total;
    }


    public boolean isReady() {
        return ready;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isActive() {
        return active;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
