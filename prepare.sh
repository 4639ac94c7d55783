#!/bin/bash
# Unpacks each AAR that Maven copied (target/aar/main, target/aar/test) into the build output, then makes
# R.java and the resource apk that Robolectric reads with Debian's aapt.
set -e
target="$1"; framework="$2"
if ! command -v aapt >/dev/null || [ ! -f "$framework" ]; then
  echo "aapt or $framework missing: apt-get update && apt-get install -y aapt android-framework-res" >&2
  exit 1
fi
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res_args=()
for kind in main test; do
  out="$target/classes"; [ "$kind" = test ] && out="$target/test-classes"
  [ -d "$target/aar/$kind" ] || continue
  while IFS= read -r aar; do
    dir="$target/aar/x/$(basename "$aar" .aar)-$(echo "$aar" | md5sum | cut -c1-6)"
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
      for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && { unzip -qo "$jar" -d "$out" -x 'META-INF/*' || [ $? -eq 11 ]; }
      done
    fi
    if [ "$kind" = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  done < <(find "$target/aar/$kind" -name '*.aar' | sort)
done
aapt package -f -m --auto-add-overlay \
  --extra-packages android.support.compat:android.support.coordinatorlayout:android.support.mediacompat \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" $( [ -d src/main/assets ] && echo -A src/main/assets ) -I "$framework"
