// Stand-in for the launch-statistics and issue-report SDK's property hook (see launcher.AppLauncher):
// extra name/value pairs that go with every report.
package report;

import kotlin.Pair;

import androidx.annotation.NonNull;

import java.util.List;

public interface PropertyProvider {
    @NonNull
    List<Pair<String, String>> getProperties();
}
