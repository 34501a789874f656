package vallatix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;
import android.text.TextUtils;

import com.raltanex.xinxinapp.bean.ClassInfoData;
import com.raltanex.xinxinapp.bean.DownListInfoData;

import org.litepal.crud.DataSupport;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

public class MyUtils {

    /**
     * The lowest score of levels A, B and C on the evaluator's English scale (0 to 5); lower is D.
     */
    private static final float[] LEVEL_SCORES = {4.0f, 3.0f, 2.0f};

    /**
     * A file or a folder; false for null or "".
     */
    public static boolean fileExist(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return new File(path).exists();
    }

    /**
     * The package's id: the file name of the url without its extension. ".../zipShare/25/23/25.zip"
     * gives "25", the name of the package's zip, its unzip folder and its data file "25.txt".
     */
    public static String getDataIDByURL(String url) {
        String name = url.substring(url.lastIndexOf("/") + 1);
        int dot = name.lastIndexOf(".");
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * The whole text file (UTF-8), or null when it cannot be read.
     */
    public static String getFileFromSD(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Deletes the file, or the folder with all it holds.
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * The level of an evaluation's total score: 0 (A, the best) to 3 (D), the index into the
     * screens' level pictures, words and colours.
     */
    public static int getLevelByScore(float score) {
        for (int i = 0; i < LEVEL_SCORES.length; i++) {
            if (score >= LEVEL_SCORES[i]) {
                return i;
            }
        }
        return LEVEL_SCORES.length;
    }

    /**
     * A copy of the bitmap with its corners rounded to the given radius in pixels.
     */
    public static Bitmap toRoundCornerImage(Bitmap bitmap, int pixels) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(new RectF(rect), pixels, pixels, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * A new (emptied) file at the path, its folder made if missing; null when it cannot be opened.
     */
    public static BufferedOutputStream GetBufferedOutputStreamFromFile(String path) {
        try {
            File file = new File(path);
            File parent = file.getAbsoluteFile().getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            return new BufferedOutputStream(new FileOutputStream(file));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The first count 16-bit samples as bytes, two a sample, in the given byte order.
     */
    public static byte[] GetByteBuffer(short[] buf, int count, boolean bigEndian) {
        byte[] bytes = new byte[count * 2];
        for (int i = 0; i < count; i++) {
            byte high = (byte) (buf[i] >> 8);
            byte low = (byte) buf[i];
            bytes[2 * i] = bigEndian ? high : low;
            bytes[2 * i + 1] = bigEndian ? low : high;
        }
        return bytes;
    }

    /**
     * Seconds as text: 3725 gives "1小时2分5秒", 125 gives "2分5秒", 5 gives "5秒".
     */
    public static String changeSecond(int seconds) {
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return hour + "小时" + minute + "分" + second + "秒";
        }
        if (minute > 0) {
            return minute + "分" + second + "秒";
        }
        return second + "秒";
    }

    /**
     * On logout: forgets what the login stored (the login data, the user's name, password,
     * picture and nickname). Other saved data, such as the downloaded videos' paths, stays.
     */
    public static void clearSharedPreferenceData(Context context) {
        context.getSharedPreferences(com.raltanex.xinxinapp.util.SharedPreferencesUtil.SHAREDNAME, Context.MODE_PRIVATE).edit()
                .remove("loginData").remove("shortLoginInfo").commit();
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
                .remove("img").remove("nickname").remove("username").remove("pwd").commit();
        SharedPreferences user = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        user.edit().clear().commit();
    }

    /**
     * On logout: the push alias that the login set is taken off.
     */
    public static void clearAlias(Context context) {
        JPushInterface.setAliasAndTags(context, "", null, null);
    }

    /**
     * Before the downloader is released: the courses still downloading (1) or waiting (2) are
     * saved as paused (3), and no project is left as downloading.
     */
    public static void saveProjectState() {
        List<ClassInfoData> projects = DataSupport.findAll(ClassInfoData.class, true);
        for (ClassInfoData project : projects) {
            if (project.getCourseBeanList() != null) {
                for (DownListInfoData course : project.getCourseBeanList()) {
                    if (course.getState() == 1 || course.getState() == 2) {
                        course.setState(3);
                        course.save();
                    }
                }
            }
            project.setProjectState(0);
            project.save();
        }
    }

    /**
     * Whether QQ is installed and can be started.
     */
    public static boolean isQQClientAvailable(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq") != null;
    }

    /**
     * The file the camera writes the photo to, in the app's pictures folder on the external
     * storage (or in its own files when there is none).
     */
    public static String getCameraSaveFilePath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + "/camera.jpg";
    }

    /**
     * Whether the text is one or more digits only.
     */
    public static boolean isNumber(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) < '0' || str.charAt(i) > '9') {
                return false;
            }
        }
        return true;
    }
}
