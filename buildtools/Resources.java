/*
 * Prepares an Android library project for Robolectric tests from the command line. It reads two
 * path lists of resolved AARs, unpacks each AAR once into target/aars and merges its jar classes
 * into target/classes (main) or target/test-classes (test). For main AARs it also collects the res
 * folders, manifest packages and assets. It then runs aapt only when the apk or R sources are
 * missing or older than the project's own manifest and resources, and finally rewrites the test
 * config on every run.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step (run by Maven with the JDK's source launcher): unpacks the AARs that Maven resolved,
 * copies their classes into the output folders, runs aapt on the app's and the libraries'
 * resources and writes Robolectric's test_config.properties.
 * Arguments: project folder, framework-res.apk.
 */
public class Resources {
    /**
     * Shared by every helper; main sets both before calling list or unpack, which resolve their
     * paths against target.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]);
        target = base.resolve("target");
        Path classes = Files.createDirectories(target.resolve("classes"));
        Path testClasses = Files.createDirectories(target.resolve("test-classes"));
        List<String> main = list("aar-main.txt"), test = list("aar-test.txt");
        // An AAR on both lists is unpacked only into the main classes, so the test output never
        // holds a second copy of it.
        test.removeAll(main);
        List<Path> resDirs = new ArrayList<>();
        // The TreeSet keeps the extra packages sorted and free of duplicates, so two AARs
        // declaring one package add it once.
        Set<String> packages = new TreeSet<>(Collections.singleton("com.example.libframe"));
        Path assets = Files.createDirectories(target.resolve("merged-assets"));
        // Only main AARs pass collectors; test AARs contribute classes alone, and their resources
        // never reach aapt.
        for (String aar : main) unpack(aar, classes, resDirs, packages, assets);
        for (String aar : test) unpack(aar, testClasses, null, null, null);

        List<Path> inputs = new ArrayList<>();
        inputs.add(base.resolve("src/main/res"));
        if (Files.isDirectory(base.resolve("stubs/res"))) inputs.add(base.resolve("stubs/res"));
        inputs.addAll(resDirs);
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path apk = target.resolve("resources.ap_");
        Path rDir = target.resolve("generated-sources/r");
        Path ids = target.resolve("aar-ids");
        long newest = Math.max(newest(manifest), newest(base.resolve("src/main/res")));
        // inputs holds one more entry than src/main/res plus the AAR folders exactly when
        // stubs/res was added, so only then do its timestamps count.
        if (inputs.size() > resDirs.size() + 1) newest = Math.max(newest, newest(base.resolve("stubs/res")));
        // Only the manifest, src/main/res and stubs/res are timestamped; a changed AAR resource
        // alone does not trigger a rerun while the apk and R folder exist.
        if (!Files.exists(apk) || !Files.isDirectory(rDir) || Files.getLastModifiedTime(apk).toMillis() < newest) {
            // The id declarations are derived from the same inputs and passed as the last -S
            // folder, so every referenced id exists when aapt links.
            writeIds(inputs, ids.resolve("values/aar_ids.xml"));
            List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                    "-M", manifest.toString(), "-I", args[1], "-J", Files.createDirectories(rDir).toString(),
                    "-F", apk.toString(), "-A", assets.toString()));
            for (Path p : inputs) { cmd.add("-S"); cmd.add(p.toString()); }
            cmd.add("-S"); cmd.add(ids.toString());
            // Each package gets its own R class, e.g. com.example.libframe plus one AAR package p
            // gives the single argument com.example.libframe:p.
            cmd.add("--extra-packages"); cmd.add(String.join(":", packages));
            Process p = new ProcessBuilder(cmd).inheritIO().start();
            // A nonzero exit stops the build before the config is written.
            if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        }
        // Written even when aapt was skipped, so the paths always point at the current target
        // folder.
        Path config = Files.createDirectories(testClasses.resolve("com/android/tools")).resolve("test_config.properties");
        Files.write(config, Arrays.asList(
                "android_resource_apk=" + apk,
                "android_merged_manifest=" + manifest,
                "android_merged_assets=" + assets,
                "android_custom_package=com.pelmedex"), StandardCharsets.UTF_8);
    }

    /**
     * Splits on the platform path separator, so "a.aar:b.aar" on Unix gives [a.aar, b.aar]. A
     * blank file gives an empty list, and the list is mutable because main calls removeAll on it;
     * a missing file throws.
     */
    static List<String> list(String name) throws IOException {
        String s = new String(Files.readAllBytes(target.resolve(name)), StandardCharsets.UTF_8).trim();
        return s.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(s.split(File.pathSeparator)));
    }

    /**
     * Returns the latest modification time in milliseconds over the folder and everything below
     * it, or 0 when the path is absent, so a missing stubs folder never forces a rebuild.
     */
    static long newest(Path dir) throws IOException {
        if (!Files.exists(dir)) return 0;
        try (java.util.stream.Stream<Path> s = Files.walk(dir)) {
            return s.mapToLong(p -> p.toFile().lastModified()).max().orElse(0);
        }
    }

    /** Unzips one AAR once; its jars go into out, its res and assets are collected. */
    static void unpack(String aar, Path out, List<Path> resDirs, Set<String> packages, Path assets) throws IOException {
        // Strips only a trailing ".aar", so "/repo/foo-1.0.aar" unpacks into target/aars/foo-1.0.
        String name = Paths.get(aar).getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = target.resolve("aars").resolve(name);
        Path done = dir.resolve(".done");
        // .done is created only after unzip and fixRes finish, so an interrupted unpack is redone
        // on the next run.
        if (!Files.exists(done)) {
            unzip(Files.newInputStream(Paths.get(aar)), dir, e -> true);
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) fixRes(res);
            Files.createFile(done);
        }
        // A per-output marker, so one unpacked AAR can still be copied into both classes and
        // test-classes.
        Path marker = out.resolve("META-INF/aars/" + name);
        if (!Files.exists(marker)) {
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs")))
                try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir.resolve("libs"), "*.jar")) { ds.forEach(jars::add); }
            // META-INF entries of the jars are skipped, which keeps the jars' own metadata out of
            // the output folder that also holds these markers.
            for (Path jar : jars) unzip(Files.newInputStream(jar), out, e -> !e.startsWith("META-INF"));
            Files.createDirectories(marker.getParent());
            Files.createFile(marker);
        }
        if (resDirs == null) return;
        Path res = dir.resolve("res");
        // An empty res folder is left out; a non-empty one needs AndroidManifest.xml next to it,
        // and only the first package="..." attribute is taken.
        if (Files.isDirectory(res) && res.toFile().list().length > 0) {
            resDirs.add(res);
            String m = new String(Files.readAllBytes(dir.resolve("AndroidManifest.xml")), StandardCharsets.UTF_8);
            Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(m);
            if (pm.find()) packages.add(pm.group(1));
        }
        Path a = dir.resolve("assets");
        // Assets are copied on every run, and a later AAR overwrites a same-named file from an
        // earlier one.
        if (Files.isDirectory(a)) copyTree(a, assets);
    }

    interface Filter { boolean take(String entry); }

    /**
     * Entries rejected by the filter are skipped by name. An entry such as "../x" normalizes
     * outside to and is dropped by the startsWith check.
     */
    static void unzip(InputStream in, Path to, Filter filter) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (!filter.take(e.getName())) continue;
                Path p = to.resolve(e.getName()).normalize();
                if (!p.startsWith(to)) continue;
                if (e.isDirectory()) { Files.createDirectories(p); continue; }
                Files.createDirectories(p.getParent());
                // Copies only the current entry's bytes and overwrites any earlier copy, so
                // re-extraction replaces files.
                Files.copy(zip, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Files.walk visits a folder before its contents, so each parent directory exists before its
     * files are copied; the root maps onto to itself.
     */
    static void copyTree(Path from, Path to) throws IOException {
        try (java.util.stream.Stream<Path> s = Files.walk(from)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                Path q = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(q);
                else Files.copy(p, q, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Rewrites the resource syntax that aapt v1 rejects, in the unpacked copy only. */
    static void fixRes(Path res) throws IOException {
        try (java.util.stream.Stream<Path> s = Files.walk(res)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                // Only XML directly inside values or values-qualified folders such as values-v21
                // is touched.
                if (!p.toString().endsWith(".xml") || !p.getParent().getFileName().toString().startsWith("values")) continue;
                String x = new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
                // Turns <id name="x"/> into <item type="id" name="x"/>, and drops the format from
                // an android: attr only when format comes before name.
                String y = x.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                        .replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
                // Unchanged files are not rewritten.
                if (!x.equals(y)) Files.write(p, y.getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /** Declares every id that a layout names, so forward @id references resolve. */
    static void writeIds(List<Path> resDirs, Path out) throws IOException {
        Set<String> ids = new TreeSet<>();
        // Matches both @id/title and @+id/title, capturing title once in the sorted set.
        Pattern id = Pattern.compile("@\\+?id/([A-Za-z0-9_]+)");
        for (Path res : resDirs) {
            if (!Files.isDirectory(res)) continue;
            try (java.util.stream.Stream<Path> s = Files.walk(res)) {
                for (Path p : (Iterable<Path>) s::iterator) {
                    // values folders are skipped; every other XML file, not only layouts, is
                    // scanned.
                    if (!p.toString().endsWith(".xml") || p.getParent().getFileName().toString().startsWith("values")) continue;
                    Matcher m = id.matcher(new String(Files.readAllBytes(p), StandardCharsets.UTF_8));
                    while (m.find()) ids.add(m.group(1));
                }
            }
        }
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String i : ids) b.append("    <item type=\"id\" name=\"").append(i).append("\"/>\n");
        Files.createDirectories(out.getParent());
        Files.write(out, b.append("</resources>\n").toString().getBytes(StandardCharsets.UTF_8));
    }
}
