// Stand-in for the upgrade server at AppConstant.SERVER_URL (HTTP, hosts.md §5): serves the
// descriptor /updateapk.txt from stubs/hosts/updateapk.txt and the package its downURL names.
package standin;

import org.json.JSONArray;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class UpgradeStandIn extends HttpStandIn {
    private final File dir;
    private volatile Integer verCode;
    private volatile String verName;

    /** dir: the folder holding updateapk.txt and the package (stubs/hosts). */
    public UpgradeStandIn(File dir) {
        this.dir = dir;
    }

    /** Overrides the descriptor's version (the app's own versionCode is 1: 1 = already latest, 2 = newer). */
    public void setVersion(int verCode, String verName) {
        this.verCode = verCode;
        this.verName = verName;
    }

    @Override
    byte[] serve(String path, String query, String body) throws Exception {
        File file = new File(dir, new File(path).getName());
        if (!file.isFile()) return null;
        if (!file.getName().equals("updateapk.txt")) return Files.readAllBytes(file.toPath());
        StringBuilder text = new StringBuilder();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#")) text.append(line).append('\n');
        }
        JSONArray descriptor = new JSONArray(text.toString().replace("{base}", getUrl()));
        if (verCode != null) descriptor.getJSONObject(0).put("verCode", verCode).put("verName", verName);
        return descriptor.toString().getBytes(StandardCharsets.UTF_8);
    }
}
