/*
 * main does one pass and shares state only through the static base and target paths, which it sets
 * first because list, the unpack steps and writeLibraryR all resolve against target. Each AAR in
 * aar-all.txt is unpacked and its class files copied, but only those also in aar-main.txt
 * contribute resource folders, patched by fixResources, and an R.txt keyed by their manifest
 * package. aapt then links the app's res with those folders, writing the app's R.java and a merged
 * R.txt, which writeLibraryR reads to give each library the app's final values. The properties
 * file written last names the manifest, the linked APK and the R package for Robolectric.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by the pom (exec-maven-plugin) in generate-sources: does what the Android Gradle
 * plugin would. It unpacks every AAR that Maven resolved (lists written by maven-dependency-plugin),
 * puts their classes on the class path (target/classes, or target/test-classes for test-only AARs),
 * links the app's and the libraries' resources with Debian's aapt into target/resources.ap_ and
 * R.java, writes each library's R from its R.txt, and points Robolectric at the result.
 * Usage: java tools/PrepareAndroid.java BASEDIR FRAMEWORK_RES_APK BUILD_DIR
 */
public class PrepareAndroid {
    /**
     * Set once at the start of main; every other method reads target, so none of them may run
     * before main assigns it.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = Paths.get(args[2]).toAbsolutePath();
        // Each list file is one line of paths joined by the platform path separator; the later
        // main.contains(aar) test needs the same string in both files.
        List<String> main = list("aar-main.txt"), all = list("aar-all.txt");
        List<Path> resDirs = new ArrayList<>();
        Map<Path, String> libRTxt = new LinkedHashMap<>();
        for (String aar : all) {
            // The AAR file name without .aar names its unpack folder, e.g. target/aar/foo-1.0 for
            // foo-1.0.aar.
            String name = Paths.get(aar).getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = target.resolve("aar").resolve(name);
            unzip(Paths.get(aar), dir, null);
            Path classes = target.resolve(main.contains(aar) ? "classes" : "test-classes");
            // classes.jar plus every jar under libs; the exists check below skips an AAR that
            // ships no classes.jar.
            List<Path> jars = new ArrayList<>(List.of(dir.resolve("classes.jar")));
            if (Files.isDirectory(dir.resolve("libs")))
                try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.forEach(jars::add); }
            for (Path jar : jars) if (Files.exists(jar)) unzip(jar, classes, ".class");
            // Test-only AARs stop here: their classes are copied, but their resources and R are
            // never linked.
            if (!main.contains(aar)) continue;
            if (Files.isDirectory(dir.resolve("res"))) {
                fixResources(dir.resolve("res"));
                resDirs.add(dir.resolve("res"));
            }
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
            // The first package attribute in the manifest text is taken; a library without R.txt
            // gets no R class.
            if (m.find() && Files.exists(dir.resolve("R.txt"))) libRTxt.put(dir.resolve("R.txt"), m.group(1));
        }
        Path gen = target.resolve("generated-sources/r"), symbols = target.resolve("rtxt");
        Files.createDirectories(gen);
        Files.createDirectories(symbols);
        // -m makes aapt create the package folders under -J, --auto-add-overlay lets later -S
        // folders add resources absent from earlier ones, and -I links against the framework
        // resource APK given as args[1].
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", args[1], "-S", base.resolve("src/main/res").toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        // --extra-packages writes a second R.java for com.transmute with the same ids;
        // --output-text-symbols puts the merged R.txt in target/rtxt for writeLibraryR.
        cmd.addAll(List.of("-J", gen.toString(), "--extra-packages", "com.transmute",
                "--output-text-symbols", symbols.toString(), "-F", target.resolve("resources.ap_").toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A nonzero aapt exit aborts before any library R or the properties file is written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        writeLibraryR(symbols.resolve("R.txt"), libRTxt);
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml")
                + "\nandroid_resource_apk=" + target.resolve("resources.ap_")
                + "\nandroid_custom_package=com.base.transmute\n");
    }

    static List<String> list(String file) throws IOException {
        String s = Files.readString(target.resolve(file)).trim();
        // A blank file yields no AARs instead of one empty path.
        return s.isEmpty() ? List.of() : List.of(s.split(File.pathSeparator));
    }

    static void unzip(Path zip, Path to, String suffix) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // A null suffix copies every file entry; module-info.class is always skipped so
                // the class folder gains no module descriptor.
                if (e.isDirectory() || (suffix != null && !e.getName().endsWith(suffix))
                        || e.getName().endsWith("module-info.class")) continue;
                Path out = to.resolve(e.getName()).normalize();
                Files.createDirectories(out.getParent());
                // REPLACE_EXISTING lets a later jar overwrite a class of the same name from an
                // earlier one.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Rewrites the aapt2-era constructs that aapt v1 rejects, and declares every id used up front. */
    static void fixResources(Path res) throws IOException {
        Set<String> used = new TreeSet<>(), declared = new HashSet<>();
        Pattern idRef = Pattern.compile("@\\+?id/([A-Za-z0-9_.]+)");
        Pattern idDecl = Pattern.compile("<item (?:type=\"id\" name=\"([^\"]+)\"|name=\"([^\"]+)\" type=\"id\")");
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList()); }
        for (Path f : files) {
            String x = Files.readString(f), y = x;
            // Only files in values* folders get the id and attr rewrites and count as declaring
            // ids.
            if (f.getParent().getFileName().toString().startsWith("values")) {
                // e.g. <id name="x"/> becomes <item type="id" name="x"/>, which idDecl then
                // recognises.
                y = y.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                // Drops format from attrs that redeclare android: attributes, with format either
                // after or before name.
                y = y.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                        .replaceAll("<attr format=\"[^\"]*\" (name=\"android:)", "<attr $1");
                Matcher d = idDecl.matcher(y);
                while (d.find()) declared.add(d.group(1) != null ? d.group(1) : d.group(2));
            }
            // Both @id/x and @+id/x references count as used, in every XML file, layouts included.
            Matcher m = idRef.matcher(y);
            while (m.find()) used.add(m.group(1));
            if (!y.equals(x)) Files.writeString(f, y);
        }
        // Only ids referenced but never declared reach the generated file; the TreeSet keeps them
        // sorted, so the output is the same across runs.
        used.removeAll(declared);
        if (used.isEmpty()) return;
        StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : used) ids.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.createDirectories(res.resolve("values"));
        Files.writeString(res.resolve("values/zz_declared_ids.xml"), ids.append("</resources>\n"));
    }

    /** Each library's R class holds the names of its own R.txt with the values aapt gave the app. */
    static void writeLibraryR(Path appSymbols, Map<Path, String> libs) throws IOException {
        Map<String, String> values = new HashMap<>();
        for (String line : Files.readAllLines(appSymbols)) {
            String[] f = line.split(" ", 4);
            // Keyed by type and name, e.g. the line "int id title 0x7f0b0001" maps "id title" to
            // "0x7f0b0001"; a line with no value part gets "{ }".
            values.put(f[1] + " " + f[2], f.length > 3 ? f[3] : "{ }");
        }
        Map<String, Map<String, Set<String>>> byPackage = new TreeMap<>();
        for (Map.Entry<Path, String> lib : libs.entrySet()) {
            // The app's own package is skipped, since aapt already wrote its R.java.
            if (lib.getValue().equals("com.base.transmute")) continue;
            Map<String, Set<String>> types = byPackage.computeIfAbsent(lib.getValue(), k -> new TreeMap<>());
            for (String line : Files.readAllLines(lib.getKey())) {
                String[] f = line.split(" ", 4);
                // Only names aapt also gave the app are kept, and a TreeSet per type drops
                // duplicates when two libraries share a package.
                if (f.length >= 3 && values.containsKey(f[1] + " " + f[2]))
                    types.computeIfAbsent(f[1], k -> new TreeSet<>()).add(f[0] + " " + f[2]);
            }
        }
        Path out = target.resolve("generated-sources/rlib");
        for (Map.Entry<String, Map<String, Set<String>>> e : byPackage.entrySet()) {
            StringBuilder r = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, Set<String>> t : e.getValue().entrySet()) {
                r.append("  public static final class ").append(t.getKey()).append(" {\n");
                for (String field : t.getValue()) {
                    String[] f = field.split(" ");
                    String v = values.get(t.getKey() + " " + f[1]);
                    r.append("    public static final ").append(f[0]).append(" ").append(f[1]).append(" = ")
                            .append(f[0].equals("int[]") ? v.replace("{", "new int[] {") : v).append(";\n");
                }
                r.append("  }\n");
            }
            // Library R sources go under generated-sources/rlib, apart from aapt's output in
            // generated-sources/r.
            Path file = out.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, r.append("}\n"));
        }
    }
}
