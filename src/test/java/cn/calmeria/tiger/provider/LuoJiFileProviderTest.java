/*
 * Writes a small file into the app's external download folder and checks that the file provider,
 * declared under the package name plus .provider, turns it into a content URI. That URI's type
 * comes from the .pdf extension, and its stream must return the bytes written.
 */
package cn.calmeria.tiger.provider;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LuoJiFileProviderTest {

    /** A downloaded file is handed to a viewer as a content URI, as MyWebViewActivity asks for it. */
    @Test
    public void servesAFileUnderItsManifestAuthority() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getExternalFilesDir(null), "download");
        dir.mkdirs();
        File pdf = new File(dir, "a.pdf");
        FileWriter writer = new FileWriter(pdf);
        writer.write("%PDF-1.4 sample");
        writer.close();

        // getUriForFile throws if the file lies outside the paths the provider's metadata
        // declares, so this line also checks that the download folder is shared.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", pdf);

        assertEquals("content", uri.getScheme());
        assertEquals("cn.calmeria.tiger.provider", uri.getAuthority());
        assertEquals("application/pdf", context.getContentResolver().getType(uri));
        InputStream in = context.getContentResolver().openInputStream(uri);
        // The \A delimiter matches only the start of input, so next() returns the whole stream as
        // one token.
        assertEquals("%PDF-1.4 sample", new Scanner(in).useDelimiter("\\A").next());
        in.close();
    }
}
