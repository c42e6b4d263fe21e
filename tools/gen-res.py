#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml from the resource ids that the first commit gives a number
(the decompiled R$x tables, the module R classes and literal setContentView ids), and a plain
definition for each pinned resource that neither the app's res nor an AAR (target/aars, made by
`mvn generate-sources`) defines: ids, strings, colours, dimens, styles, attrs, placeholder art,
animations, raw files, and layouts laid out from their *Binding classes.
Existing files are left as they are, so it can run again after a part adds resources.
Run from the project's root: python3 tools/gen-res.py"""
import collections, glob, os, re, struct, zlib

SRC = ["src/main/java", "src/pending/java"]
RES = "src/main/res"
TYPES_XML = {"string", "color", "dimen", "style", "attr", "bool", "id"}


def java_files():
    for root in SRC:
        for dp, _, fn in os.walk(root):
            for f in fn:
                if f.endswith((".java", ".kt")):
                    yield os.path.join(dp, f)


def strip_comments(s):
    return re.sub(r"//[^\n]*", "", re.sub(r"/\*.*?\*/", "", s, flags=re.S))


def pinned():
    ent, styleables = {}, {}
    for p in java_files():
        f = os.path.basename(p)
        if f.startswith("R$") or f == "R.java":
            src = strip_comments(open(p, encoding="utf-8").read())
            cur = None
            for m in re.finditer(r"class\s+(R\$)?(\w+)|static\s+final\s+int(\[\])?\s+(\w+)\s*=\s*(\{[^}]*\}|0x[0-9a-fA-F]+|\d+)", src):
                if m.group(2):
                    cur = m.group(2) if (m.group(1) or m.group(2) != "R") else None
                elif cur == "styleable":
                    if m.group(3):
                        styleables[m.group(4)] = [int(x, 0) for x in re.findall(r"0x[0-9a-fA-F]+|\d+", m.group(5))]
                elif cur:
                    ent[(cur, m.group(4))] = int(m.group(5), 0)
        else:
            for m in re.finditer(r"class (ViewHostActivity\w+)[\s\S]*?setContentView\((\d+)\)", open(p, encoding="utf-8").read()):
                ent[("layout", re.sub(r"(?<!^)([A-Z])", r"_\1", m.group(1)).lower())] = int(m.group(2))
    return ent, styleables


def defined():
    """(type, name) defined by the app's res or by an AAR's res."""
    have = {}
    for d in [RES] + glob.glob("target/aars/*/res"):
        for p in glob.glob(d + "/*/*"):
            folder = os.path.basename(os.path.dirname(p)).split("-")[0]
            name = os.path.basename(p).split(".")[0]
            if folder == "values":
                t = open(p, encoding="utf-8", errors="replace").read()
                for m in re.finditer(r'<(string|color|dimen|style|attr|bool|integer|item|declare-styleable|drawable|array|string-array|plurals|fraction)\s[^>]*?name="([^"]+)"([^>]*)>', t):
                    tag, n, rest = m.groups()
                    typ = re.search(r'type="(\w+)"', m.group(0))
                    tag = typ.group(1) if typ else tag
                    have[(tag, n.replace(".", "_"))] = n
                for m in re.finditer(r'@\+id/(\w+)', t):
                    have[("id", m.group(1))] = m.group(1)
            else:
                have[(folder, name)] = name
                if folder == "layout":
                    for m in re.finditer(r'@\+id/(\w+)', open(p, encoding="utf-8", errors="replace").read()):
                        have[("id", m.group(1))] = m.group(1)
    return have


def words(name):
    w = [x for x in re.sub(r"([a-z])([A-Z])", r"\1_\2", name).split("_") if x and x.lower() != "quec"]
    t = " ".join(w) or name
    return t[0].upper() + t[1:]


def hue_color(name, light):
    h = zlib.crc32(name.encode()) % 360 / 360.0
    import colorsys
    r, g, b = colorsys.hls_to_rgb(h, 0.92 if light else 0.32, 0.55)
    return "#%02X%02X%02X" % (int(r * 255), int(g * 255), int(b * 255))


def color_value(name):
    n = name.lower()
    if any(k in n for k in ("text", "font", "title", "_t", "black", "dark")) or re.match(r"^(t|b)\d", n):
        return "#FF333333" if "white" not in n else "#FFFFFFFF"
    if "white" in n:
        return "#FFFFFFFF"
    if "transparent" in n:
        return "#00000000"
    if any(k in n for k in ("bg", "background", "line", "divider", "gray", "grey")):
        return "#FF" + hue_color(name, True)[1:]
    return "#FF" + hue_color(name, False)[1:]


def dimen_value(name):
    m = re.search(r"(\d+)", name)
    v = min(int(m.group(1)), 64) if m else 8
    sp = name[:1] in "Tt" or "text" in name.lower() or "size" in name.lower()
    return "%d%s" % (max(v, 1), "sp" if sp else "dp")


def png(path, name):
    """A 48x48 solid rounded square in a colour of the name's own; selected/on states green, off states grey."""
    n = name.lower()
    if re.search(r"(unselect|unchecked|_off|_normal|_unsel|_no\b|disable|_un_)", n):
        rgb = (0x9E, 0x9E, 0x9E)
    elif re.search(r"(select|checked|_on\b|_on_|_sel\b|_yes)", n):
        rgb = (0x2E, 0x9D, 0x4A)
    else:
        c = hue_color(name, False)
        rgb = tuple(int(c[i:i + 2], 16) for i in (1, 3, 5))
    s, r = 48, 8
    rows = b""
    for y in range(s):
        row = b"\x00"
        for x in range(s):
            dx = max(r - x, x - (s - 1 - r), 0)
            dy = max(r - y, y - (s - 1 - r), 0)
            row += bytes(rgb + ((255,) if dx * dx + dy * dy <= r * r else (0,)))
        rows += row

    def chunk(t, d):
        return struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d) & 0xFFFFFFFF)
    data = b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", s, s, 8, 6, 0, 0, 0)) + \
        chunk(b"IDAT", zlib.compress(rows, 9)) + chunk(b"IEND", b"")
    open(path, "wb").write(data)


# ---------------------------------------------------------------- layouts from bindings
VIEWGROUPS = {"LinearLayout", "RelativeLayout", "FrameLayout", "ConstraintLayout", "CoordinatorLayout", "ScrollView",
              "NestedScrollView", "HorizontalScrollView", "CardView", "MaterialCardView", "TableLayout", "GridLayout",
              "RadioGroup", "AppBarLayout", "DrawerLayout", "SwipeRefreshLayout", "SmartRefreshLayout", "Toolbar",
              "CollapsingToolbarLayout", "TableRow", "ViewFlipper", "ViewSwitcher", "ViewAnimator", "MotionLayout"}
NO_CHILDREN = {"View", "TextView", "ImageView", "Button", "EditText", "RecyclerView", "ViewPager2", "ViewPager",
               "ListView", "GridView", "ImageButton", "CheckBox", "Switch", "ProgressBar", "SeekBar", "WebView"}
PLAIN = ("android.widget.", "android.view.", "android.webkit.")


def class_index():
    idx = {}
    for p in java_files():
        rel = os.path.relpath(p, SRC[0] if p.startswith(SRC[0]) else SRC[1])
        idx[rel.rsplit(".", 1)[0].replace("/", ".")] = p
    return idx


def super_of(fqn, classes):
    p = classes.get(fqn)
    if not p:
        return None
    m = re.search(r"class\s+\w+[^{]*?(?:extends\s+|:\s*)([\w.]+)", open(p, encoding="utf-8").read())
    return m.group(1).split(".")[-1] if m else None


def binding_layouts(classes):
    out = {}
    for p in java_files():
        if not p.endswith("Binding.java") or "/databinding/" not in p:
            continue
        src = open(p, encoding="utf-8").read()
        imports = {i.split(".")[-1]: i for i in re.findall(r"^import\s+([\w.]+);", src, re.M)}
        pkg = re.search(r"^package\s+([\w.]+);", src, re.M).group(1)
        cls = os.path.basename(p)[:-5]
        m = re.search(r"R\.layout\.(\w+)", src)
        layout = m.group(1) if m else re.sub(r"(?<!^)([A-Z])", r"_\1", cls[:-7]).lower()
        m = re.search(r"public\s+([\w.]+)\s+getRoot\(\)", src)
        root = m.group(1) if m else "View"
        merge = bool(re.search(r"inflate\(@NonNull LayoutInflater inflater,\s*@NonNull ViewGroup parent\)", src))

        def fqn(t):
            if t in imports:
                return imports[t]
            if "." in t:
                return t
            if pkg + "." + t in classes:
                return pkg + "." + t
            return t
        views, includes = [], {}
        body = src[src.find(" bind(") if " bind(" in src else 0:]
        for m in re.finditer(r"(\w+)\s+(\w+)\s*=\s*(\w+)\.bind\((\w+)\)", body):
            includes[m.group(4)] = m.group(1)
        for m in re.finditer(r"id\s*=\s*R\.id\.(\w+);\s*([\w.]+)\s+(\w+)\s*=\s*ViewBindings\.findChildViewById\(rootView,\s*id\)"
                             r"|([\w.]+)\s+(\w+)\s*=\s*ViewBindings\.findChildViewById\(rootView,\s*R\.id\.(\w+)\)", body):
            if m.group(1):
                vid, typ, var = m.group(1), m.group(2), m.group(3)
            else:
                typ, var, vid = m.group(4), m.group(5), m.group(6)
            views.append((vid, fqn(typ), includes.get(var)))
        out[layout] = (fqn(root), merge, views, classes)
        LAYOUT_OF[cls] = layout
    return out


LAYOUT_OF = {}


def layout_xml(root, merge, views, classes):
    ns = 'xmlns:android="http://schemas.android.com/apk/res/android"'

    def tag(t):
        s = t.split(".")[-1]
        return s if (t.startswith(PLAIN) or "." not in t) else t

    def child(vid, typ, inc):
        if inc in LAYOUT_OF:
            lay = LAYOUT_OF[inc]
            return '<include android:id="@+id/%s" layout="@layout/%s" android:layout_width="match_parent" android:layout_height="wrap_content"/>' % (vid, lay)
        s = typ.split(".")[-1]
        w, h = ("wrap_content", "wrap_content") if s.endswith(("ImageView", "Image", "CheckBox", "Switch")) else ("match_parent", "wrap_content")
        if s in ("ViewPager2", "ViewPager", "WebView", "ViewPager2Container"):
            h = "match_parent"
        return '<%s android:id="@+id/%s" android:layout_width="%s" android:layout_height="%s"/>' % (tag(typ), vid, w, h)

    kids = [child(*v) for v in views]
    if merge:
        return '<merge %s>\n    %s\n</merge>\n' % (ns, "\n    ".join(kids))
    rs = root.split(".")[-1]
    sup = rs
    for _ in range(4):
        if sup in VIEWGROUPS or sup in NO_CHILDREN or sup is None:
            break
        sup = super_of(root if sup == rs else sup, classes) or sup
        if sup == rs:
            break
    attrs = '%s android:layout_width="match_parent" android:layout_height="match_parent"' % ns
    if not kids or sup in NO_CHILDREN:
        return "<%s %s/>\n" % (tag(root), attrs)
    if sup in ("LinearLayout", "RadioGroup"):
        return '<%s %s android:orientation="vertical">\n    %s\n</%s>\n' % (tag(root), attrs, "\n    ".join(kids), tag(root))
    h = "wrap_content" if "Scroll" in sup else "match_parent"
    return ('<%s %s>\n    <LinearLayout android:layout_width="match_parent" android:layout_height="%s" android:orientation="vertical">\n'
            '        %s\n    </LinearLayout>\n</%s>\n') % (tag(root), attrs, h, "\n        ".join(kids), tag(root))


# ---------------------------------------------------------------- main
def main():
    ent, styleables = pinned()
    have = defined()
    classes = class_index()
    os.makedirs(RES + "/values", exist_ok=True)
    xml = {t: [] for t in TYPES_XML}
    for (t, n), v in sorted(ent.items()):
        if (t, n) in have and t != "id":  # an id that only an AAR layout makes is not defined for aapt v1's public
            continue
        if t == "id":
            xml["id"].append('<item type="id" name="%s"/>' % n)
        elif t == "string":
            xml["string"].append('<string name="%s">%s</string>' % (n, words(n)))
        elif t == "color":
            xml["color"].append('<color name="%s">%s</color>' % (n, color_value(n)))
        elif t == "dimen":
            xml["dimen"].append('<dimen name="%s">%s</dimen>' % (n, dimen_value(n)))
        elif t == "bool":
            xml["bool"].append('<bool name="%s">false</bool>' % n)
        elif t == "attr":
            pass  # written with the styleables below
        elif t == "style":
            real = n.replace("_", ".") if n[0].isupper() else n
            low = n.lower()
            if "theme" in low and n != "AppTheme":
                parent = ' parent="AppTheme"'
            elif n == "AppTheme":
                parent = ' parent="Theme.AppCompat.Light.NoActionBar"'
            elif "dialog" in low or n in ("Dialog", "MyDialog", "Transparent", "alertView2", "floatwindow"):
                parent = ' parent="Theme.AppCompat.Light.Dialog"'
            else:
                parent = ""
            xml["style"].append('<style name="%s"%s/>' % (real, parent))
        elif t in ("drawable", "mipmap"):
            os.makedirs("%s/%s" % (RES, t), exist_ok=True)
            png("%s/%s/%s.png" % (RES, t, n), n)
        elif t in ("anim", "animator"):
            os.makedirs("%s/%s" % (RES, t), exist_ok=True)
            body = ('<alpha xmlns:android="http://schemas.android.com/apk/res/android" android:duration="200" android:fromAlpha="0" android:toAlpha="1"/>\n'
                    if t == "anim" else
                    '<objectAnimator xmlns:android="http://schemas.android.com/apk/res/android" android:duration="200" android:propertyName="alpha" android:valueFrom="0" android:valueTo="1" android:valueType="floatType"/>\n')
            open("%s/%s/%s.xml" % (RES, t, n), "w").write(body)
        elif t == "raw":
            os.makedirs(RES + "/raw", exist_ok=True)
            body = "[]\n" if n.startswith("mapstyle") else '{"v":"5.7.4","fr":30,"ip":0,"op":30,"w":48,"h":48,"layers":[]}\n'
            open("%s/raw/%s.json" % (RES, n), "w").write(body)
    # attrs and styleables: formats from how the code reads them
    fmt = {}
    for p in java_files():
        for m in re.finditer(r"\.get(\w+)\(\s*R[.$]styleable\.\w+?_(\w+)\s*,", open(p, encoding="utf-8").read()):
            fmt[m.group(2)] = {"Color": "color", "Dimension": "dimension", "DimensionPixelSize": "dimension", "Boolean": "boolean",
                               "Int": "integer", "Integer": "integer", "Float": "float", "String": "string", "Text": "string",
                               "Drawable": "reference", "ResourceId": "reference"}.get(m.group(1), "string")
    attr_name = {v: n for (t, n), v in ent.items() if t == "attr"}
    decl = []
    for s, ids in sorted(styleables.items()):
        names = [attr_name[i] for i in ids if i in attr_name]
        decl.append('<declare-styleable name="%s">%s</declare-styleable>' % (s, "".join('<attr name="%s"/>' % a for a in names)))
    for (t, n) in sorted(k for k in ent if k[0] == "attr"):
        if ("attr", n) not in have:
            f = fmt.get(n) or ("color" if "color" in n.lower() else "dimension" if re.search(r"(width|size|radius|offset|left|right)", n, re.I)
                              else "boolean" if re.search(r"(^is_|show)", n) else "reference" if "drawable" in n else "float")
            xml["attr"].append('<attr name="%s" format="%s"/>' % (n, f))
    names = {"id": "ids", "string": "strings", "color": "colors", "dimen": "dimens", "bool": "bools", "style": "styles", "attr": "attrs"}
    for t, rows in xml.items():
        if t == "attr":
            rows = rows + decl
        if rows:
            path = "%s/values/%s.xml" % (RES, names[t])
            if not os.path.exists(path):
                open(path, "w").write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n    " + "\n    ".join(rows) + "\n</resources>\n")
    # layouts
    os.makedirs(RES + "/layout", exist_ok=True)
    made = set()
    for name, (root, merge, views, cls) in list(binding_layouts(classes).items()):
        path = "%s/layout/%s.xml" % (RES, name)
        made.add(name)
        if not os.path.exists(path) and ("layout", name) not in have:
            open(path, "w").write(layout_xml(root, merge, views, cls))
    for (t, n) in ent:
        if t == "layout" and n not in made and ("layout", n) not in have:
            open("%s/layout/%s.xml" % (RES, n), "w").write(
                '<FrameLayout xmlns:android="http://schemas.android.com/apk/res/android" android:layout_width="match_parent" android:layout_height="match_parent"/>\n')
    # public.xml
    rows = []
    for (t, n), v in sorted(ent.items(), key=lambda kv: kv[1]):
        if t in ("attr", "anim"):
            continue  # aapt v1 must give attr the first type (0x7f01), where the first commit has anim: neither is pinned
        real = have.get((t, n)) or (n.replace("_", ".") if (t == "style" and n[0].isupper()) else n)
        rows.append('<public type="%s" name="%s" id="0x%08x"/>' % (t, real, v))
    open(RES + "/values/public.xml", "w").write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- Made by tools/gen-res.py from the first commit's R tables; do not edit by hand. -->\n<resources>\n    "
                                                + "\n    ".join(rows) + "\n</resources>\n")


if __name__ == "__main__":
    main()
