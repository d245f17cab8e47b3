#!/usr/bin/env bash
# Android glue for a plain Maven build. Run by maven-antrun-plugin in the
# generate-sources phase, after maven-dependency-plugin copied the AARs:
#   target/aar/main/*.aar  (compile + runtime scope)
#   target/aar/test/*.aar  (every scope; the ones not in main are test-only)
# It
#   1. explodes each AAR into target/aar/exploded/<name>/
#   2. extracts classes.jar and libs/*.jar of main AARs into target/classes and of
#      test-only AARs (androidx.test:monitor, ...) into target/test-classes,
#      because Maven puts no AAR on a class path
#   3. copies the app's res and every library's res and rewrites what Debian's
#      aapt v1 (Android 10) cannot read (see fix_res)
#   4. runs aapt v1: R.java for the app -> target/generated-sources/r, and the
#      resource APK with the app's and all libraries' resources and assets ->
#      target/android/resources.ap_; then writes each library's R.java from its
#      R.txt with the app's ids
#   5. writes target/test-classes/com/android/tools/test_config.properties, which
#      Robolectric reads to find the manifest, the resource APK and the package.
set -euo pipefail

base=${1:?usage: android-res.sh <project basedir> [extra app R packages, a:b:c]}
# Packages that get a full copy of the app's R, for code that was written in other
# modules of a Gradle build (import com.melnefen.jxttn.djh.R) — like aapt's --extra-packages
EXTRA_APP_R=${2:-}
# Packages of EXTRA_APP_R that also get R2, ButterKnife's copy of R for annotations, a:b:c
R2_PACKAGES=${3:-}
cd "$base"

AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
FRAMEWORK_API=${ANDROID_FRAMEWORK_API:-29}   # API level of FRAMEWORK_RES (Debian's: Android 10)
MANIFEST=src/main/AndroidManifest.xml
APP_RES=src/main/res
APP_ASSETS=src/main/assets

T=target
EXPLODED=$T/aar/exploded
GEN=$T/generated-sources/r
OUT=$T/android
CLASSES=$T/classes
TEST_CLASSES=$T/test-classes

for tool in "$AAPT" unzip sed find; do
  command -v "$tool" >/dev/null || { echo "android-res.sh: $tool not found (apt-get install aapt unzip)" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "android-res.sh: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

manifest_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }

# Rewrite a res folder (a copy) into what aapt v1 with framework-res.apk (API 29) accepts.
fix_res() {
  local res=$1
  # Folders for a newer API than the framework's name framework attributes and colours
  # it lacks (material -v31: android:lStar, @android:color/system_*): drop them; the
  # plain folders are used instead, on every SDK.
  local d v
  for d in "$res"/*-v[0-9]*; do
    v=${d##*-v}
    [[ $v =~ ^[0-9]+$ ]] && [ "$v" -gt "$FRAMEWORK_API" ] && rm -rf "$d"
  done
  local lstar=()
  [ "$FRAMEWORK_API" -lt 31 ] && lstar=(-e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g')
  find "$res" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    "${lstar[@]}" \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
    {} +
  # aapt v1 wants @+id for an id used before it is declared (constraint/relative layouts)
  find "$res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#="@id/#="@+id/#g' {} +
  # aapt v1 knows no <macro> (material >= 1.6): inline every @macro/NAME, drop the macros
  local macro_sed=$res.macros.sed
  grep -rhE '<macro name="[^"]+">[^<]*</macro>' "$res" --include='*.xml' |
    sed -E 's#.*<macro name="([^"]+)">([^<]*)</macro>.*#s|@macro/\1(["<])|\2\\1|g#' > "$macro_sed" || true
  if [ -s "$macro_sed" ]; then
    find "$res" -name '*.xml' -exec sed -i -E -f "$macro_sed" -e '/<macro name=/d' {} +
  fi
}
# What fix_res does to values files, in words:
#   <id name="x"/>                       -> <item type="id" name="x"/>   (aapt2 short form)
#   <attr name="android:lStar"/>         -> <attr name="android_lStar" format="float"/>
#       API 31 attribute; aapt names the styleable index field the same
#       (ColorStateListItem_android_lStar), so androidx.core finds it and sees no value
#   <attr format="dimension" name="android:translationX"/> -> <attr name="android:translationX"/>
#   <dimen name="x">30%</dimen>          -> <item name="x" type="dimen" format="fraction">30%</item>

rm -rf "$EXPLODED" "$GEN" "$OUT"
mkdir -p "$EXPLODED" "$GEN" "$OUT" "$CLASSES" "$TEST_CLASSES"

res_args=()
asset_args=()
lib_r=()
if [ -d "$APP_RES" ]; then
  cp -r "$APP_RES" "$OUT/app-res"
  fix_res "$OUT/app-res"
  res_args+=(-S "$OUT/app-res")          # first -S wins: the app overrides its libraries
fi
[ -d "$APP_ASSETS" ] && asset_args+=(-A "$APP_ASSETS")

shopt -s nullglob
for aar in "$T"/aar/main/*.aar "$T"/aar/test/*.aar; do
  name=$(basename "$aar" .aar)
  scope=main
  if [[ $aar == "$T"/aar/test/* ]]; then
    [ -f "$T/aar/main/$name.aar" ] && continue   # already handled as main
    scope=test
  fi
  dir=$EXPLODED/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"

  dest=$CLASSES
  [ $scope = test ] && dest=$TEST_CLASSES
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    unzip -q -o "$jar" -d "$dest"
  done
  rm -f "$dest/META-INF/MANIFEST.MF"

  [ $scope = test ] && continue   # test-only AARs add no resources

  if [ -d "$dir/res" ]; then
    fix_res "$dir/res"
    res_args+=(-S "$dir/res")
  fi
  [ -d "$dir/assets" ] && asset_args+=(-A "$dir/assets")
  pkg=$(manifest_package "$dir/AndroidManifest.xml")
  if [ -n "$pkg" ] && [ -s "$dir/R.txt" ]; then
    lib_r+=("$pkg=$dir/R.txt")           # an empty R.txt: its code uses no R
  elif [ -n "$pkg" ] && [ ! -f "$dir/R.txt" ] && [ -d "$dir/res" ]; then
    lib_r+=("$pkg=")                     # no R.txt at all: give it every symbol
  fi
done

app_package=$(manifest_package "$MANIFEST")

# R.java of the app (every symbol, final ids) and R.txt with the same ids
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" "${asset_args[@]}" \
  -J "$GEN" --output-text-symbols "$OUT" \
  ${EXTRA_APP_R:+--extra-packages "$EXTRA_APP_R"} \
  -F "$OUT/resources.ap_"

# R.java of each library: the symbols its own R.txt lists, with the app's ids (as the
# Android Gradle plugin does). aapt's --extra-packages would copy every symbol into
# every package, which makes javac slow once there are many AARs.
gen_lib_r() { # package, library R.txt (empty: all symbols)
  local pkg=$1 rtxt=${2:-$OUT/R.txt} out=$GEN/${1//.//}/R.java
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    NR == FNR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[$2 " " $3] = v; next }
    {
      key = $2 " " $3
      if (!(key in val)) next            # e.g. only in a dropped -v31 folder
      t = $2
      if (!(t in body)) order[++n] = t
      if ($1 == "int[]") { v = val[key]; gsub(/[{}]/, "", v); body[t] = body[t] "    public static final int[] " $3 " = {" v "};\n" }
      else body[t] = body[t] "    public static final int " $3 " = " val[key] ";\n"
    }
    END {
      printf "/* Generated by android-res.sh from R.txt. */\npackage %s;\n\npublic final class R {\n  private R() {}\n", pkg
      for (i = 1; i <= n; i++) printf "  public static final class %s {\n    private %s() {}\n%s  }\n", order[i], order[i], body[order[i]]
      print "}"
    }' "$OUT/R.txt" "$rtxt" > "$out"
}
for entry in "${lib_r[@]}"; do
  pkg=${entry%%=*}
  [ "$pkg" = "$app_package" ] && continue
  gen_lib_r "$pkg" "${entry#*=}"
done

for pkg in ${R2_PACKAGES//:/ }; do
  dir=$GEN/${pkg//.//}
  sed -E 's/\bclass R\b/class R2/; s/\bR\(\)/R2()/' "$dir/R.java" > "$dir/R2.java"
done

mkdir -p "$TEST_CLASSES/com/android/tools"
cat > "$TEST_CLASSES/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/$MANIFEST
android_resource_apk=$PWD/$OUT/resources.ap_
android_custom_package=$app_package
PROPS
echo "android-res.sh: R for $app_package and ${#lib_r[@]} library packages; $(( ${#res_args[@]} / 2 )) res folders"
