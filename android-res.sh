#!/usr/bin/env bash
# Android resources for a Maven build, with Debian's aapt 1 (run by exec-maven-plugin in
# generate-sources, from the project directory). Inputs: src/main/{AndroidManifest.xml,res},
# the AARs that maven-dependency-plugin copied to target/aar/<scope>/.
# Outputs: target/aapt/resources.ap_ (for Robolectric), R classes of the libraries in
# target/generated-sources/aapt, the AARs' classes in target/classes (test scope: target/test-classes).
set -euo pipefail
FW=/usr/share/android-framework-res/framework-res.apk
T=target; X=$T/aar-x; GEN=$T/generated-sources/aapt; OUT=$T/aapt

need=(); command -v aapt >/dev/null || need+=(aapt); [ -f "$FW" ] || need+=(android-framework-res)
command -v unzip >/dev/null || need+=(unzip)
if [ ${#need[@]} -gt 0 ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
    echo "[android-res] apt-get install ${need[*]}"
    (export DEBIAN_FRONTEND=noninteractive; apt-get update -q && apt-get install -y -q "${need[@]}") >&2
  else
    echo "[android-res] ERROR: missing ${need[*]}: run  sudo apt-get install -y ${need[*]}" >&2; exit 1
  fi
fi

# ids.xml for every '@+id/x' of a res dir: aapt 1 rejects forward '@id/x' refs and public ids defined only by '@+id'
gen_ids() { # <res dir to scan> <values dir to write>
  local ids; ids=$(grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$1" 2>/dev/null | sed 's#@+id/##' | sort -u) || true
  [ -n "$ids" ] || return 0
  mkdir -p "$2"
  { echo '<resources>'; printf '  <item type="id" name="%s"/>\n' $ids; echo '</resources>'; } > "$2/aapt1_ids.xml"
}

rm -rf "$X" "$GEN" "$OUT"; mkdir -p "$X" "$GEN" "$OUT/app-r" "$OUT/app-ids" "$T/classes" "$T/test-classes"
RES=(-S src/main/res -S "$OUT/app-ids")
gen_ids src/main/res "$OUT/app-ids/values"
for aar in "$T"/aar/*/*.aar; do
  scope=$(basename "$(dirname "$aar")"); d=$X/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  classes=$T/classes; [ "$scope" = test ] && classes=$T/test-classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && { unzip -q -o "$j" -d "$classes" || [ $? -eq 1 ]; }   # 1 = warning (empty jar)
  done
  [ "$scope" = test ] && continue            # test AARs (androidx.test:monitor...) carry no resources
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt2-era XML that aapt 1 rejects: <id name=.../>, and formats re-declared on android: attrs
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    gen_ids "$d/res" "$d/res/values"
    RES+=(-S "$d/res")
  fi
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -s "$d/R.txt" ] && echo "$pkg $d/R.txt" >> "$OUT/packages.txt"   # the library's symbols
done

APP_PKG=$(grep -o 'package="[^"]*"' src/main/AndroidManifest.xml | head -1 | cut -d'"' -f2)
APP_R=src/main/java/${APP_PKG//.//}/R.java
aapt_package() {
  aapt package -f -m -M src/main/AndroidManifest.xml "${RES[@]}" "$@" --auto-add-overlay \
    -I "$FW" -F "$OUT/resources.ap_" -J "$OUT/app-r" --output-text-symbols "$OUT" >&2
}
# public.xml pins each resource that the build defines to the id the app's R.java gives it
# (anim and attr aside: aapt 1 gives attr the type 0x01, where R.java's anims sit, so those
# lines of R.java carry aapt's ids). A first pass tells which names the build defines.
aapt_package
mkdir -p "$OUT/app-public/values"
awk '
  FNR == NR { if ($1 == "int") have[$2 " " $3] = 1; next }
  /class [a-z]+ *\{/ { match($0, /class [a-z]+/); t = substr($0, RSTART + 6, RLENGTH - 6) }
  t != "anim" && t != "attr" && /static int [A-Za-z0-9_]+ *= *[0-9]+ *;/ {
    s = $0; sub(/.*static int /, "", s); split(s, a, /[ =;]+/)
    if ((t " " a[1]) in have) printf "  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", t, a[1], a[2] }
  BEGIN { print "<resources>" } END { print "</resources>" }' "$OUT/R.txt" "$APP_R" > "$OUT/app-public/values/public.xml"
aapt_package -S "$OUT/app-public"
# The app's R is hand-written (src/main/java); $OUT/app-r only serves as a reference.
dup=$(awk '$1 == "int" && $2 != "styleable" { print $4 }' "$OUT/R.txt" | sort | uniq -d | head -3)
[ -z "$dup" ] || { echo "[android-res] ERROR: ids given twice: $dup" >&2; exit 1; }

# One R.java per library package with that library's symbols (its R.txt) and the final ids (aapt's R.txt).
while read -r pkg rtxt; do
  f=$GEN/${pkg//.//}/R.java; mkdir -p "$(dirname "$f")"
  awk -v pkg="$pkg" '
    FNR == NR { want[$2 " " $3] = 1; next }
    want[$2 " " $3] { t = $2; n = $3; $1 = $2 = $3 = ""; sub(/^ +/, "")
      body[t] = body[t] "    public static " ($0 ~ /^\{/ ? "int[] " : "int ") n " = " $0 ";\n" }
    END { printf "package %s;\n\npublic final class R {\n", pkg
      for (t in body) printf "  public static final class %s {\n%s  }\n", t, body[t]
      print "}" }' "$rtxt" "$OUT/R.txt" > "$f"
done < "$OUT/packages.txt"

# The hand-written app R must carry the ids that aapt gave, for each name the build defines
# (R.java also names resources that no job uses).
awk '
  FNR == NR { if ($1 == "int") id[$2 " " $3] = tolower($4); next }
  /class [a-z]+ *\{/ { match($0, /class [a-z]+/); t = substr($0, RSTART + 6, RLENGTH - 6) }
  /static int [A-Za-z0-9_]+ *= *(0x[0-9a-fA-F]+|[0-9]+) *;/ {
    s = $0; sub(/.*static int /, "", s); split(s, a, /[ =;]+/)
    v = (a[2] ~ /^0x/) ? tolower(a[2]) : sprintf("0x%08x", a[2]); k = t " " a[1]
    if (!(k in id)) next
    if (id[k] != v) { print "R.java: " k " = " v " but aapt gave " id[k] > "/dev/stderr"; bad = 1 }
    n++ }
  END { if (bad) exit 1; print "[android-res] " n " ids of the hand-written R that the build defines match the compiled resources" }' \
  "$OUT/R.txt" "$APP_R"
