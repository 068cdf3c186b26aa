import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

/**
 * Build step: Debian's aapt v1 links the app's res with every library's res (copies fixed by GatherAars) into one
 * table, writes resources.ap_ and an identical R for the app's package and every extra package, then puts
 * android:lStar (dropped from the copies, unknown to framework-res 29) back into the R styleable arrays.
 * Usage: java Aapt.java SRC_MAIN LIB_RES R_DIR AP_FILE EXTRA_PACKAGES
 */
public class Aapt {
    static final String LSTAR = "0x01010647";

    public static void main(String[] args) throws Exception {
        Path main = Paths.get(args[0]), libRes = Paths.get(args[1]), rDir = Paths.get(args[2]), ap = Paths.get(args[3]);
        Set<String> packages = new LinkedHashSet<>(Arrays.asList(args[4].split(":")));
        packages.addAll(Files.readAllLines(libRes.resolve("packages.txt")));
        Files.createDirectories(rDir);
        Files.createDirectories(ap.getParent());
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", main.resolve("AndroidManifest.xml").toString(), "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", rDir.toString(), "-F", ap.toString(), "-S", main.resolve("res").toString()));
        Path assets = ap.resolveSibling("merged-assets");
        for (Path dir : List.of(libRes.resolveSibling("assets"), main.resolve("assets"))) copyTree(dir, assets);
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        File[] libs = libRes.toFile().listFiles(File::isDirectory);
        Arrays.sort(libs);
        for (File lib : libs) cmd.addAll(List.of("-S", lib.getPath()));
        cmd.addAll(List.of("--extra-packages", String.join(":", packages)));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        int rc = p.waitFor();
        for (String line : out.split("\n")) if (!line.isBlank() && !line.contains("Invalid ID 0x00000000")) System.out.println(line);
        if (rc != 0) throw new IllegalStateException("aapt failed: " + rc);
        List<String> lstar = Files.readAllLines(libRes.resolve("lstar.txt"));
        try (var walk = Files.walk(rDir)) {
            for (Path r : walk.filter(f -> f.getFileName().toString().equals("R.java")).toList()) {
                String t = Files.readString(r);
                for (String s : lstar) t = addLStar(t, s);
                Files.writeString(r, t);
            }
        }
    }

    /** The app's assets and the libraries' assets go into one folder: aapt takes a single -A. */
    static void copyTree(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) return;
        try (var walk = Files.walk(from)) {
            for (Path f : walk.filter(Files::isRegularFile).toList()) {
                Path out = to.resolve(from.relativize(f).toString());
                Files.createDirectories(out.getParent());
                Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Inserts android:lStar into styleable NAME keeping the array sorted, and shifts the index constants after it. */
    static String addLStar(String t, String name) {
        Matcher m = Pattern.compile("(public static final int\\[\\] " + name + " = \\{)([^}]*)(\\};)").matcher(t);
        if (!m.find()) return t;
        List<String> ids = new ArrayList<>();
        for (String s : m.group(2).split(",")) if (!s.isBlank()) ids.add(s.trim());
        if (ids.contains(LSTAR)) return t;
        int pos = 0;
        while (pos < ids.size() && Long.decode(ids.get(pos)) < Long.decode(LSTAR)) pos++;
        ids.add(pos, LSTAR);
        t = t.substring(0, m.start()) + m.group(1) + "\n            " + String.join(", ", ids) + "\n        " + m.group(3)
                + "\n        public static final int " + name + "_android_lStar = " + pos + ";" + t.substring(m.end());
        int end = t.indexOf("public static final int[]", m.start() + 1);
        Matcher c = Pattern.compile("(public static final int " + name + "_(?!android_lStar)\\w+ = )(\\d+);").matcher(t)
                .region(m.start(), end < 0 ? t.length() : end);
        StringBuilder sb = new StringBuilder();
        while (c.find()) {
            int i = Integer.parseInt(c.group(2));
            c.appendReplacement(sb, c.group(1) + (i >= pos ? i + 1 : i) + ";");
        }
        c.appendTail(sb);
        return sb.toString();
    }
}
