#!/usr/bin/env python3
"""Writes the R classes of the other packages from the app's R.txt: an AAR's package gets the names its own R.txt
lists, a package of this code gets the names that the code using it names (R.type.name). One full R per package
would be a copy of the whole table each, which takes javac minutes and gigabytes.
Usage: r-classes.py APP_R_TXT OUT_DIR AARS_DIR PACKAGES(a,b,c) SOURCE_DIR..."""
import os, re, sys, collections

rtxt, out, aars, pkgs, srcs = sys.argv[1], sys.argv[2], sys.argv[3], sys.argv[4].split(","), sys.argv[5:]
table = collections.OrderedDict()  # (type, name) -> line
for line in open(rtxt):
    m = re.match(r"(int(?:\[\])?) (\w+) (\w+) (.*)", line.strip())
    if m:
        table[(m.group(2), m.group(3))] = (m.group(1), m.group(4))
wanted = collections.defaultdict(set)
for d in sorted(os.listdir(aars)):
    man, sym = os.path.join(aars, d, "AndroidManifest.xml"), os.path.join(aars, d, "R.txt")
    if os.path.isfile(man) and os.path.isfile(sym):
        m = re.search(r'package="([^"]+)"', open(man, errors="replace").read())
        if m:
            for line in open(sym):
                p = line.split()
                if len(p) >= 3:
                    wanted[m.group(1)].add((p[1], p[2]))
ref = re.compile(r"(?<![\w$])((?:[a-z]\w*\.)*)R\.(\w+)\.(\w+)")
for root in srcs:
    for dp, _, fn in os.walk(root):
        for f in fn:
            if not f.endswith((".java", ".kt")):
                continue
            s = open(os.path.join(dp, f), encoding="utf-8", errors="replace").read()
            m = re.search(r"^\s*package\s+([\w.]+)", s, re.M)
            own = m.group(1) if m else ""
            imp = re.findall(r"^\s*import\s+([\w.]+)\.R\s*;?\s*$", s, re.M)
            base = imp[0] if imp else own
            for q, t, n in ref.findall(s):
                if q != "android.":
                    wanted[q[:-1] if q else base].add((t, n))
            for pkg, alias in re.findall(r"^\s*import\s+([\w.]+)\.R\s+as\s+(\w+)\s*$", s, re.M):
                for t, n in re.findall(r"(?<![\w.])%s\.(\w+)\.(\w+)" % alias, s):
                    wanted[pkg].add((t, n))
            for pkg, t in re.findall(r"^\s*import\s+([\w.]+)\.R\.(\w+)\s*;?\s*$", s, re.M):
                for n in re.findall(r"(?<![\w.])%s\.(\w+)" % t, s):
                    wanted[pkg].add((t, n))
for p in pkgs:
    wanted.setdefault(p, set())
for pkg, names in wanted.items():
    rows = collections.defaultdict(list)
    for key in names:
        if key in table:
            typ, val = table[key]
            rows[key[0]].append("    public static %s %s = %s;" % ("final int[]" if typ == "int[]" else "final int", key[1],
                                                                     val))
            if key[0] == "styleable" and typ == "int[]":
                for (t2, n2), (ty2, v2) in table.items():
                    if t2 == "styleable" and n2.startswith(key[1] + "_") and ty2 == "int" and (t2, n2) not in names:
                        rows[t2].append("    public static final int %s = %s;" % (n2, v2))
    d = os.path.join(out, *pkg.split("."))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "R.java"), "w") as w:
        w.write("package %s;\n\npublic final class R {\n" % pkg)
        for t in sorted(rows):
            w.write("  public static final class %s {\n%s\n  }\n" % (t, "\n".join(sorted(set(rows[t])))))
        w.write("}\n")
