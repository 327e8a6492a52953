#!/usr/bin/env python3
"""Android resource step of the Maven build (no Android SDK here).

Unpacks the AARs that Maven copied to target/aars: their classes into target/aar-classes, their res
into target/aar-res. Debian's aapt then links the app's res with the libraries' res against Debian's
framework-res.apk, writing the app's R.java and target/resources.ap_. Each library package gets an
R.java whose values come from the app's R.txt, and Robolectric's test_config.properties points at the
manifest and the resource package.

usage: resources.py <project dir> <target dir>
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

APP_PACKAGE = "com.galbetro.fakegps"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack_classes(aar, zf, out):
    for name in zf.namelist():
        if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
            jar_path = os.path.join(out, "..", "aar-jars", os.path.basename(aar) + "-" + os.path.basename(name))
            os.makedirs(os.path.dirname(jar_path), exist_ok=True)
            with open(jar_path, "wb") as f:
                f.write(zf.read(name))
            with zipfile.ZipFile(jar_path) as jar:
                for entry in jar.namelist():
                    if entry.endswith(".class") or (entry.startswith("META-INF/") and entry.endswith(".kotlin_module")):
                        jar.extract(entry, out)


def unpack_res(zf, res_dir):
    """Copies the AAR's res, rewritten into what aapt v1 accepts."""
    names = [n for n in zf.namelist() if n.startswith("res/") and not n.endswith("/")]
    for name in names:
        data = zf.read(name)
        target = os.path.join(res_dir, name[len("res/"):])
        os.makedirs(os.path.dirname(target), exist_ok=True)
        if name.endswith(".xml"):
            text = data.decode("utf-8")
            if "/values" in name:
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
                text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r"<attr \1", text)
            if "/layout" in name:
                text = re.sub(r'"@id/', '"@+id/', text)
            data = text.encode("utf-8")
        with open(target, "wb") as f:
            f.write(data)
    return bool(names)


def manifest_package(zf):
    text = zf.read("AndroidManifest.xml").decode("utf-8")
    m = re.search(r'package="([^"]+)"', text)
    return m.group(1) if m else None


def read_symbols(path):
    """R.txt lines: 'int type name value' or 'int[] styleable name { a, b }'."""
    symbols = {}
    with open(path) as f:
        for line in f:
            parts = line.strip().split(" ", 3)
            if len(parts) == 4:
                symbols[(parts[1], parts[2])] = (parts[0], parts[3])
    return symbols


def write_r(package, lib_symbols, app_symbols, out_dir):
    by_type = {}
    for key in lib_symbols:
        if key in app_symbols:
            by_type.setdefault(key[0], []).append(key[1])
    if not by_type:
        return
    lines = ["package %s;" % package, "", "public final class R {"]
    for res_type in sorted(by_type):
        lines.append("  public static final class %s {" % res_type)
        for name in sorted(by_type[res_type]):
            java_type, value = app_symbols[(res_type, name)]
            lines.append("    public static %s %s = %s;" % (java_type, name, value))
        lines.append("  }")
    lines.append("}")
    path = os.path.join(out_dir, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w") as f:
        f.write("\n".join(lines) + "\n")


def main():
    project, target = sys.argv[1], sys.argv[2]
    classes = os.path.join(target, "aar-classes")
    res_root = os.path.join(target, "aar-res")
    gen = os.path.join(target, "generated-sources", "r")
    for d in (classes, res_root, gen):
        shutil.rmtree(d, ignore_errors=True)
        os.makedirs(d)

    libraries = []  # (package, res dir or None, R.txt path or None)
    for aar in sorted(glob.glob(os.path.join(target, "aars", "*.aar"))):
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as zf:
            unpack_classes(aar, zf, classes)
            res_dir = os.path.join(res_root, name)
            has_res = unpack_res(zf, res_dir)
            r_txt = None
            if "R.txt" in zf.namelist():
                r_txt = os.path.join(res_root, name + ".R.txt")
                with open(r_txt, "wb") as f:
                    f.write(zf.read("R.txt"))
            libraries.append((manifest_package(zf), res_dir if has_res else None, r_txt))

    symbols_dir = os.path.join(target, "r-txt")
    os.makedirs(symbols_dir, exist_ok=True)
    manifest = os.path.join(project, "src", "main", "AndroidManifest.xml")
    resource_apk = os.path.join(target, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-S", os.path.join(project, "src", "main", "res")]
    for _, res_dir, _ in libraries:
        if res_dir:
            cmd += ["-S", res_dir]
    cmd += ["-I", FRAMEWORK, "-J", gen, "--output-text-symbols", symbols_dir,
            "-F", resource_apk, "--custom-package", APP_PACKAGE]
    subprocess.run(cmd, check=True)

    app_symbols = read_symbols(os.path.join(symbols_dir, "R.txt"))
    for package, _, r_txt in libraries:
        if package and r_txt and package != APP_PACKAGE:
            write_r(package, read_symbols(r_txt), app_symbols, gen)

    config_dir = os.path.join(target, "test-config", "com", "android", "tools")
    os.makedirs(config_dir, exist_ok=True)
    with open(os.path.join(config_dir, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % manifest)
        f.write("android_resource_apk=%s\n" % resource_apk)
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


if __name__ == "__main__":
    main()
