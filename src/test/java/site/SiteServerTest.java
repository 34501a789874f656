/*
 * Fetches package 25 as a zip from a SiteServer over the stub site folder, unpacks it with zip4j
 * into a temporary folder and parses its 25.txt as TrainingInfo. It then checks the topic count,
 * the first title, and that the first question's picture exists in the package's picture folder.
 */
package site;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import net.lingala.zip4j.core.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import vallatix.bean.TrainingInfo;

public class SiteServerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A package kept as its folder is served as a zip that unpacks, as UnZipUtil does, to <id>.txt and its folders. */
    @Test
    public void servesPackageFolderAsZip() throws Exception {
        SiteServer server = new SiteServer(new File("stubs/site/www")).start();
        File zip = tmp.newFile("25");
        try (InputStream in = new URL(server.url("/imgShare/zipShare/25/23/25.zip")).openStream()) {
            Files.copy(in, zip.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } finally {
            // The server is stopped in finally, so a failed download does not leave it running.
            server.stop();
        }
        ZipFile zFile = new ZipFile(zip);
        zFile.setFileNameCharset("GBK");
        File unzip = tmp.newFolder("25_unzip");
        zFile.extractAll(unzip.getPath());

        TrainingInfo info = TrainingInfo.objectFromData(
                new String(Files.readAllBytes(new File(unzip, "25.txt").toPath()), StandardCharsets.UTF_8));
        assertEquals(18, info.getTopicList().size());
        assertEquals("看图片选择单词", info.getTopicList().get(0).getTopicTitle());
        String pic = info.getTopicList().get(0).getBankQList().get(0).getBankQPicUrl();
        // The picture is looked up by the last segment of its URL inside the folder named by
        // picUrlName.
        assertTrue(new File(unzip, info.getPicUrlName() + "/" + pic.substring(pic.lastIndexOf('/') + 1)).isFile());
    }
}
