#!/usr/bin/env python3
"""Builds the app's resource apk for Robolectric.

1. Copies src/main/res to target/res and adds values/public.xml, which pins every resource that res/
   defines to the id that the project's R classes give it (all R classes share one id space), and
   values/ids_all.xml, which declares every R.id name that no res file declares.
2. Runs Debian's aapt on it with -I the framework-res.apk given as argument 1 (-A src/main/assets).
3. Writes com/android/tools/test_config.properties so that Robolectric loads that apk.
"""
import glob, os, re, shutil, subprocess, sys, xml.etree.ElementTree as ET

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC, RES, TARGET = os.path.join(BASE, "src/main/java"), os.path.join(BASE, "src/main/res"), os.path.join(BASE, "target")
FIELD = re.compile(r"(?:public\s+(?:static\s+final|final\s+static)\s+int\s+|^\s*)(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", re.M)
CLASS = re.compile(r"(?:static\s+final|final\s+static)\s+class\s+(\w+)\s*\{")


def r_ids():
    ids = {}
    for path in glob.glob(os.path.join(SRC, "**", "R.java"), recursive=True):
        text = open(path, encoding="utf-8").read()
        marks = [(m.start(), m.group(1)) for m in CLASS.finditer(text)]
        for i, (start, kind) in enumerate(marks):
            if kind == "styleable":
                continue
            end = marks[i + 1][0] if i + 1 < len(marks) else len(text)
            for m in FIELD.finditer(text, start, end):
                ids[(kind, m.group(1))] = int(m.group(2), 0)
    return ids


def defined():
    """(type, name) of each resource that res/ defines, name as R spells it."""
    out = set()
    for folder in sorted(os.listdir(RES)):
        kind = folder.split("-")[0]
        for f in os.listdir(os.path.join(RES, folder)):
            path = os.path.join(RES, folder, f)
            if kind != "values":
                out.add((kind, f.split(".")[0]))
                continue
            for el in ET.parse(path).getroot():
                tag, name = el.tag, el.get("name")
                if not name or tag in ("public", "eat-comment"):
                    continue
                if tag == "item":
                    tag = el.get("type")
                elif tag in ("string-array", "integer-array"):
                    tag = "array"
                elif tag == "declare-styleable":
                    out.update(("attr", a.get("name")) for a in el if a.tag == "attr" and ":" not in a.get("name"))
                    continue
                out.add((tag, name.replace(".", "_")))
    return out


def drop_repeats(work):
    """A value that two files of one values folder define is kept from the first file only."""
    for folder in sorted(d for d in os.listdir(work) if d.startswith("values")):
        seen = {}
        for f in sorted(os.listdir(os.path.join(work, folder))):
            path = os.path.join(work, folder, f)
            tree = ET.parse(path)
            root = tree.getroot()
            for el in list(root):
                key = (el.get("type") if el.tag == "item" else el.tag, el.get("name"))
                if key[1] is None:
                    continue
                if key in seen:
                    print("resources.py: %s/%s in %s/%s repeats %s; the first is kept" % (key + (folder, f, seen[key])))
                    root.remove(el)
                else:
                    seen[key] = f
            tree.write(path, encoding="utf-8", xml_declaration=True)


def main():
    ids, res = r_ids(), defined()
    # aapt 1 wants attr as the package's first type, but the R classes give type 1 to anim and
    # type 3 to attr; the code reads neither type, so res/ defines none (styles use @android:anim/*),
    # and every type that res/ uses must be one the R classes number.
    r_types = {k[0] for k in ids}
    bad = sorted({k for k in res if k[0] in ("anim", "attr") or k[0] not in r_types})
    if bad:
        sys.exit("resources.py: aapt 1 can't number these as the R classes do (no anim, attr or new types): %s"
                 % ", ".join("%s/%s" % k for k in bad))
    work = os.path.join(TARGET, "res")
    shutil.rmtree(work, ignore_errors=True)
    shutil.copytree(RES, work)
    drop_repeats(work)
    names = {}
    # style names in res keep their dots: map R's spelling back
    for folder in [d for d in os.listdir(RES) if d.startswith("values")]:
        for f in os.listdir(os.path.join(RES, folder)):
            for el in ET.parse(os.path.join(RES, folder, f)).getroot():
                if el.get("name") and "." in el.get("name"):
                    names[(el.tag if el.tag != "item" else el.get("type"), el.get("name").replace(".", "_"))] = el.get("name")
    lines, unknown = [], []
    for key in sorted(res):
        if key in ids:
            lines.append('  <public type="%s" name="%s" id="0x%08x" />' % (key[0], names.get(key, key[1]), ids[key]))
        else:
            unknown.append(key)
    declared_ids = {k[1] for k in res if k[0] == "id"}
    for key in sorted(k for k in ids if k[0] == "id" and k[1] not in declared_ids):
        lines.append('  <public type="id" name="%s" id="0x%08x" />' % (key[1], ids[key]))
    values = os.path.join(work, "values")
    os.makedirs(values, exist_ok=True)
    with open(os.path.join(values, "public.xml"), "w") as f:
        f.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n%s\n</resources>\n" % "\n".join(lines))
    with open(os.path.join(values, "ids_all.xml"), "w") as f:
        f.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n%s\n</resources>\n" % "\n".join(
            '  <item type="id" name="%s" />' % n for k, n in sorted(k for k in ids if k[0] == "id" and k[1] not in declared_ids)))
    if unknown:
        print("resources.py: res/ defines names that no R class holds (aapt gives them free ids):",
              ", ".join("%s/%s" % k for k in unknown))
    apk = os.path.join(TARGET, "resources.ap_")
    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "-M", os.path.join(BASE, "src/main/AndroidManifest.xml"),
           "-S", work, "-I", sys.argv[1], "-F", apk, "-J", os.path.join(TARGET, "aapt-r")]
    assets = os.path.join(BASE, "src/main/assets")
    if os.path.isdir(assets):
        cmd[3:3] = ["-A", assets]
    os.makedirs(os.path.join(TARGET, "aapt-r"), exist_ok=True)
    subprocess.run(cmd, check=True)
    conf = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(conf, exist_ok=True)
    with open(os.path.join(conf, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\n"
                "android_custom_package=com.belnetra.essentials\n"
                % (apk, os.path.join(BASE, "src/main/AndroidManifest.xml"), assets))


if __name__ == "__main__":
    main()
