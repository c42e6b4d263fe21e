#!/usr/bin/env bash
# run by mvn in project dir: $1=packages of this code that have their own R (a,b) $2=android-all jar
set -euo pipefail
T=$PWD/target; ALL=$2; M=$PWD/src/main/AndroidManifest.xml; X=$T/fw-ext; G=$T/r-src
FW=/usr/share/android-framework-res/framework-res.apk   # API 29
mkdir -p "$T/classes"; RES=()
for aar in "$T"/aars/*.aar; do d=${aar%.aar}
  [ -d "$d" ] || unzip -qo "$aar" classes.jar 'libs/*' 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
  [ -f "$d/R.txt" ] || unzip -qo "$aar" R.txt -d "$d" 2>/dev/null || touch "$d/R.txt"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  case "$d" in */support-compat-*) rm -rf "$d/res";; esac   # its old attrs clash with androidx core's; only its classes are needed
  if [ -d "$d/res" ] && grep -qs '<macro ' "$d/res/values/values.xml"; then   # aapt v1 has no <macro>: put each value in place
    python3 - "$d/res" <<'PY'
import pathlib, re, sys
res = pathlib.Path(sys.argv[1]); vals = res / "values/values.xml"; text = vals.read_text()
macros = dict(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
vals.write_text(re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text))
for f in res.rglob("*.xml"):
    t = f.read_text()
    if "@macro/" in t: f.write_text(re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], t))
PY
  fi
  if [ -d "$d/res" ]; then
    { grep -rlIZ -e '<id ' -e 'format="[^"]*" name="android:' "$d/res" || true; } | xargs -0 -r sed -i -E \
      -e 's#<id +name="([^"]+)" */>#<item type="id" name="\1"/>#g' -e 's#<attr +format="[^"]*" +name="(android:[^"]+)"#<attr name="\1"#g'
    { grep -rlZ '"@id/' "$d/res"/layout* 2>/dev/null || true; } | xargs -0 -r sed -i 's#"@id/#"@+id/#g'   # aapt v1: no forward @id
    RES+=(-S "$d/res"); fi
done
rm -rf "$T/classes/module-info.class" "$T/classes/META-INF/versions"
if [ ! -f "$X/ext.apk" ]; then mkdir -p "$X/res/values"; echo '<manifest package="android"/>' > "$X/AndroidManifest.xml"
  aapt d resources "$FW" | awk '/spec resource/{n=$4; sub(/:$/,"",n); sub(/^android:/,"",n); gsub(/\./,"_",n); print n}' | sort -u > "$X/have"
  javap -constants -cp "$ALL" $(unzip -Z1 "$ALL" 'android/R$*.class' | grep -v styleable | sed 's/\.class//; s#/#.#g') |
  awk '/^public final class/{t=$4; sub(/.*\$/,"",t)} / static final int .* = [0-9]+;/{sub(";","",$7); print t"/"$5" "$7}' | sort > "$X/r"
  join -v1 "$X/r" "$X/have" | awk 'BEGIN{print "<resources>"; f["lStar"]="float"; f["windowSplashScreenBackground"]="color"
      f["windowSplashScreenAnimationDuration"]="integer"; f["windowSplashScreenAnimatedIcon"]="reference"}
    {split($1,a,"/"); t=a[1]; n=a[2]; if (t=="style") gsub(/_/,".",n)
     if (t=="attr") print "<attr name=\"" n "\"" (n in f ? " format=\"" f[n] "\"" : "") "/>"
     else print "<item type=\"" t "\" name=\"" n "\">@null</item>"
     printf "<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", t, n, $2} END{print "</resources>"}' > "$X/res/values/public.xml"
  aapt p -f -x -M "$X/AndroidManifest.xml" -S "$X/res" -F "$X/ext.apk"; fi
rm -rf "$G"; mkdir -p "$G"; AS=(); [ -d src/main/assets ] && AS=(-A src/main/assets)
aapt p -f -m --auto-add-overlay -M "$M" -I "$X/ext.apk" -I "$FW" -S src/main/res "${RES[@]}" "${AS[@]}" \
  --output-text-symbols "$T" -J "$G" -F "$T/app.ap_" > "$T/aapt.log" 2>&1 ||
  { grep -v entryCount "$T/aapt.log"; exit 1; }
grep -v -e entryCount -e 'count inconsistent' "$T/aapt.log" || true
python3 tools/r-classes.py "$T/R.txt" "$G" "$T/aars" "$1" src/main/java src/pending/java stubs src/test/java   # the other packages' R (pending too: files that come back find theirs)
javac -nowarn -d "$T/classes" $(find "$G" -name R.java)
C=$T/test-classes/com/android/tools; mkdir -p "$C"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' "$M" "$T/app.ap_" \
  "$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$M" | head -1)" > "$C/test_config.properties"
