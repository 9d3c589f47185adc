import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

/**
 * Instead of one full copy of R.java per library package (aapt --extra-packages: ~2 MB each),
 * make the app's R inner classes non-final and give every library package a tiny R whose inner
 * classes extend the app's: the JVM resolves getstatic androidx/appcompat/R$id.x in the superclass.
 * Run: java RStubs.java <r-sources-dir> <app.package> <pkg1:pkg2:...>
 */
public class RStubs {
    public static void main(String[] a) throws Exception {
        Path root = Paths.get(a[0]);
        String app = a[1];
        Path appR = root.resolve(app.replace('.', '/')).resolve("R.java");
        String r = Files.readString(appR, StandardCharsets.UTF_8);
        List<String> types = new ArrayList<>();
        Matcher m = Pattern.compile("public static final class (\\w+) \\{").matcher(r);
        while (m.find()) types.add(m.group(1));
        Files.writeString(appR, r.replaceAll("public static final class (\\w+) \\{", "public static class $1 {"), StandardCharsets.UTF_8);
        for (String pkg : a[2].split(":")) {
            if (pkg.isEmpty() || pkg.equals(app)) continue;
            StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n    private R() {}\n");
            for (String t : types) sb.append("    public static class ").append(t).append(" extends ").append(app).append(".R.").append(t).append(" {}\n");
            sb.append("}\n");
            Path out = root.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb.toString(), StandardCharsets.UTF_8);
        }
        System.out.println("R stubs: " + types.size() + " types for " + a[2]);
    }
}
