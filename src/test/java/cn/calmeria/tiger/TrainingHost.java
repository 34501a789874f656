/*
 * Drives the course-practice path under Robolectric. A sample package is downloaded from the local
 * site server to the file path the download list uses and unpacked beside it. Its descriptor then
 * becomes the extras that open the topic list. The tap helpers find views by their exact visible
 * text in the window's view tree and scroll the topic list until a title shows. They also start
 * whatever activity the current one asked for, idling the main looper so that posted work runs
 * before the next step.
 */
package cn.calmeria.tiger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.lingala.zip4j.core.ZipFile;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import site.SiteServer;
import vallatix.MainActivityList;
import vallatix.bean.TrainingInfo;
import vallatix.fragment.DownloadListFragment;
import vallatix.utils.MyUtils;

import static org.robolectric.Shadows.shadowOf;

/** Puts a sample course package where the download list leaves it, and opens its topic list as its 练习 button does. */
public final class TrainingHost {

    private TrainingHost() {
    }

    /** Downloads package id (25 or 11) from the site and unpacks it into {@code <parent><id>_unzip}. */
    public static String installPackage(SiteServer site, String id) throws Exception {
        // Any id other than 25 takes the package 11 path, so the stored file is still named after
        // the id that was passed.
        String path = id.equals("25") ? "/imgShare/zipShare/25/23/25.zip" : "/imgShare/zipShare/11/14/11.zip";
        // The file sits at the download list's parent path with the id appended, for example
        // parent plus 25, and the unpacked folder adds _unzip to that path.
        File zip = new File(DownloadListFragment.parent + id);
        zip.getParentFile().mkdirs();
        InputStream in = new URL(site.url(path)).openStream();
        OutputStream out = new FileOutputStream(zip);
        byte[] buffer = new byte[8192];
        // Copies in 8 KB chunks until read reports the end of the stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        out.close();
        in.close();
        ZipFile zipFile = new ZipFile(zip);
        // Entry names are decoded as GBK, so entries whose names were stored in that charset
        // unpack under their real names.
        zipFile.setFileNameCharset("GBK");
        zipFile.extractAll(zip.getPath() + "_unzip");
        return zip.getPath() + "_unzip";
    }

    /** Installs the package and opens MainActivityList with its TrainingInfo, as DownloadListFragment.clickToPractice does. */
    public static Activity openTopicList(SiteServer site, String id) throws Exception {
        String unzip = installPackage(site, id);
        // The package's descriptor is the text file named after the id at the top of the unpacked
        // folder, for example 25.txt for package 25.
        TrainingInfo info = TrainingInfo.objectFromData(MyUtils.getFileFromSD(unzip + "/" + id + ".txt"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivityList.class);
        Bundle bundle = new Bundle();
        // These two extras carry the parsed course info and the unpacked folder path under the
        // keys the topic list is opened with.
        bundle.putSerializable("download_file_info", info);
        bundle.putString("download_file_path", unzip);
        intent.putExtras(bundle);
        return Robolectric.buildActivity(MainActivityList.class, intent).setup().get();
    }

    /** Taps the visible view showing text (or its nearest clickable parent). */
    public static void tapText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        // Climbs the parents until one is clickable; if the parent stops being a View, the last
        // view reached gets the click.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs what the click posted to the main looper, so the next step sees its effects.
        ShadowLooper.idleMainLooper();
    }

    /** Scrolls the topic list until the topic titled title shows, and taps it. */
    public static void tapTopic(Activity list, String title) {
        RecyclerView topics = (RecyclerView) list.findViewById(R.id.main_layout_list);
        // Each failed try scrolls one position further. With 3 items it tries, then scrolls to 0,
        // 1 and 2 with a try after each, and rethrows on the fourth failure: item count plus one
        // tries in all.
        for (int position = 0; ; position++) {
            try {
                tapText(list, title);
                return;
            } catch (AssertionError notShown) {
                if (position >= topics.getAdapter().getItemCount()) {
                    throw notShown;
                }
                topics.scrollToPosition(position);
                ShadowLooper.idleMainLooper();
            }
        }
    }

    /** Starts, as the system would, the activity that activity last asked for, and returns it. */
    public static Activity startNext(Activity activity) {
        // Robolectric records start intents without launching them; this removes the next recorded
        // one and builds its activity through create, start and resume.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("no activity was started");
        }
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Depth-first search for a TextView whose text equals the given text exactly. A hidden view
     * hides its whole subtree, and the first match in child order wins.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
