/*
 * Plain mutable holder for one audio entry's label, count, title and enabled flag.
 */
package model2;

public class AudioItem {
    public String label;
    public int count;
    public String title;
    public boolean enabled;
}
