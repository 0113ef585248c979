#!/usr/bin/env bash
# Explodes the AARs that maven-dependency-plugin copied to target/aars/{main,test}; puts their
# classes.jar (+ libs/*.jar) into target/classes resp. target/test-classes; runs aapt over the app's
# res + every AAR's res to write R.java for the app package and every library package plus the
# resource apk; writes Robolectric's com/android/tools/test_config.properties.
set -euo pipefail
base=$1; target=$2
fw=/usr/share/android-framework-res/framework-res.apk
for t in aapt unzip; do command -v $t >/dev/null || { echo "need: apt-get install aapt android-framework-res unzip" >&2; exit 1; }; done
gen=$target/generated-sources/r; out=$target/android; rm -rf "$gen" "$out"; mkdir -p "$gen" "$out/x"
resargs=(-S "$base/src/main/res"); pkgs=()
for scope in main test; do
  classes=$target/classes; [ $scope = test ] && classes=$target/test-classes; mkdir -p "$classes"
  for aar in "$target/aars/$scope"/*.aar; do
    [ -f "$aar" ] || continue
    d=$out/x/$(basename "$aar" .aar); mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$classes"; done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # aapt 1 predates <id name=".."/>: rewrite to <item type="id">
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)" */>#<item name="\1" type="id"/>#g' {} +
      resargs+=(-S "$d/res")
    fi
    [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  done
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
# framework-res.apk is API 29: drop <attr name="android:X"/> of newer attributes from library
# styleables (android:lStar, API 31, in androidx.core), and keep the R field name the AAR code reads.
missing=()
until aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -I "$fw" "${resargs[@]}" \
    -J "$gen" --extra-packages "$extra" -F "$out/resources.ap_" 2>"$out/aapt.err"; do
  x=$(sed -n 's/.*unable to find attribute android:\([A-Za-z]*\).*/\1/p' "$out/aapt.err" | head -1)
  [ -n "$x" ] && [ ${#missing[@]} -lt 20 ] || { cat "$out/aapt.err" >&2; exit 1; }
  missing+=("$x"); grep -rlZ "<attr name=\"android:$x\"" "$out/x" | xargs -0 -r sed -i "/<attr name=\"android:$x\"\/>/d"
done
for x in "${missing[@]}"; do
  find "$gen" -name R.java -exec sed -i -E "s/public static (final )?int ([A-Za-z0-9_]+)_$x *= *([^;]+);/&\n        public static \1int \2_android_$x=\3;/" {} +
done
# the committed src/main/java/com/example/nexorawork/R.java is the app's R (res/values/public.xml pins its ids)
rm -f "$gen/com/example/nexorawork/R.java"
[ ${#missing[@]} -gt 0 ] && echo "android-res: dropped newer framework attrs: ${missing[*]}"
cfg=$target/test-classes/com/android/tools; mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<P
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.example.nexorawork
P
echo "android-res: $(( ${#resargs[@]} / 2 )) res dirs, ${#pkgs[@]} library R packages"
