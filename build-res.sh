#!/usr/bin/env bash
# Runs inside `mvn` (exec-maven-plugin, phase generate-sources), right after
# dependency:build-classpath has written target/aars.txt: every AAR of the
# project (test scope included), in Maven's resolution order.
#  1. unzip each AAR; unzip its classes.jar (+ libs/*.jar) into target/classes,
#     where kotlinc, javac and surefire all see them (Maven won't use AARs);
#  2. make the AARs' res/ digestible for Debian's aapt (aapt1, API-29 framework);
#  3. aapt: app res + every library res -> R.java for the app package and for
#     each library package, and target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  echo "build-res.sh: needs Debian packages: apt-get install -y aapt android-framework-res unzip" >&2
  exit 1
fi

# ---- 0. sources: src/main/java less the files still left out ------------------
rm -rf "$T/src" && mkdir -p "$T/src"
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' \
  | { grep -vxF -f ../../../build/left-out.txt || true; } | tar -cf - -T -) | tar -xf - -C "$T/src"

rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r"

# ---- 1. unpack ---------------------------------------------------------------
res_args=(-S src/main/res)          # first -S wins; libraries are overlays
pkgs=()
IFS=: read -r -a aars < "$T/aars.txt" || true      # the file has no final newline
for aar in "${aars[@]}"; do
  [ -n "$aar" ] || continue
  d="$T/aar/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do  # keep META-INF/*.kotlin_module
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$T/classes"; fi
  done
  if [ -d "$d/res" ]; then res_args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then         # its classes use <its package>.R
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done

# ---- 2. aapt1 compatibility filter (only touches target/aar) ---------------
# a) drop res dirs qualified -v30 and up: they use API 30+ framework names
#    (android:lStar, @android:color/system_*...) that API-29 framework-res lacks
find "$T/aar" -mindepth 3 -maxdepth 3 -type d -path '*/res/*' -regextype egrep \
  -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?' -exec rm -rf {} +
# b) values: aapt2-only syntax -> aapt1 syntax
#    <id name="x"/>                          -> <item type="id" name="x"/>
#    <attr format=".." name="android:x"/>    -> <attr name="android:x"/>
#    <dimen name="x">30%</dimen>             -> <item type="dimen" format="fraction" ...>
#    <attr name="android:lStar"/> (core 1.7+) -> app attr "android_lStar": the field
#        R.styleable.ColorStateListItem_android_lStar keeps its name
find "$T/aar" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
  -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g'
# c) layouts etc.: "@id/x" before the "@+id/x" that declares it -> "@+id/x"
find "$T/aar" -path '*/res/*' ! -path '*/res/values*' -name '*.xml' -print0 \
  | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
# d) aapt2 <macro name="m">value</macro> (material >= 1.9): inline @macro/m, drop macros
find "$T/aar" -path '*/res/*' -name '*.xml' -print0 | perl -0777 -e '
  my @files = split /\0/, <STDIN>; my %m;
  for my $f (grep { m{/res/values[^/]*/} } @files) {
    open my $h, "<", $f or die; my $s = <$h>;
    $m{$1} = $2 while $s =~ m{<macro name="([^"]+)">(.*?)</macro>}gs; }
  exit 0 unless %m;
  for my $f (@files) {
    open my $h, "<", $f or die; my $s = <$h>; close $h; my $o = $s;
    $s =~ s{<macro name="[^"]+">.*?</macro>\s*}{}gs;
    1 while $s =~ s{\@macro/([\w.]+)}{$m{$1} // die "unknown macro $1 in $f\n"}ge;
    if ($s ne $o) { open $h, ">", $f or die; print $h $s; close $h }
  }'

# ---- 3. aapt ------------------------------------------------------------------
extra=$(printf '%s\n' "${pkgs[@]}" com.excel.cab9.driversapp com.fenvevo.designlib.circuitui com.fenvevo | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res_args[@]}" -A src/main/assets -I "$FRAMEWORK" \
  --extra-packages "$extra" -J "$T/generated-sources/r" -F "$T/resources.ap_"
# aapt writes a javadoc block per styleable attribute: strip them (4x less to compile)
find "$T/generated-sources/r" -name R.java -print0 | xargs -0 perl -0777 -pi -e 's{/\*\*.*?\*/\s*}{}gs'
# ---- 4. view binding classes, one per layout (as the Android build makes them) ----
rm -rf "$T/generated-sources/viewbinding"
python3 build/viewbinding.py src/main/res "$T/generated-sources/viewbinding" com.caltelin.driver
echo "build-res.sh: ${#aars[@]} AARs; R.java for the app + $(tr : "\n" <<< "$extra" | wc -l) library packages; $T/resources.ap_"
