#!/usr/bin/env bash
# Compiles the app's resources with Debian's aapt2 against framework-res.apk: links the AARs'
# resources (base) and src/main/res (overlay) into target/aapt/resources.ap_, writes R for the app
# package and the extra packages the code imports, writes each AAR package's R with its own symbols
# (tools/lib-r.py), and the test_config.properties through which Robolectric finds the resources.
# Usage: aapt-gen.sh AARS_DIR MANIFEST RES_DIR OUT_DIR TESTCFG_DIR EXTRA_R_PACKAGES
set -euo pipefail
aars=$1 manifest=$2 res=$3 out=$4 testcfg=$5 extra=${6:-}
framework=/usr/share/android-framework-res/framework-res.apk
here=$(cd "$(dirname "$0")" && pwd)
work=$out/work
rm -rf "$out/r" "$work" && mkdir -p "$out/r" "$work"
inputs=()
for dir in "$aars"/*/; do
    name=$(basename "$dir")
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        aapt2 compile --dir "$dir/res" -o "$work/$name.zip"
        inputs+=("$work/$name.zip")
    fi
done
aapt2 compile --dir "$res" -o "$work/app.zip"
extra_args=()
[ -n "$extra" ] && extra_args=(--extra-packages "$extra")
assets=$(dirname "$manifest")/assets
[ -d "$assets" ] && extra_args+=(-A "$assets")
aapt2 link -I "$framework" --manifest "$manifest" --auto-add-overlay --java "$out/r" "${extra_args[@]}" \
    --output-text-symbols "$out/R.txt" -o "$out/resources.ap_" "${inputs[@]}" -R "$work/app.zip"
python3 "$here/lib-r.py" "$aars" "$out/R.txt" "$out/r"
mkdir -p "$testcfg/com/android/tools"
cat > "$testcfg/com/android/tools/test_config.properties" <<CFG
android_resource_apk=$out/resources.ap_
android_merged_manifest=$manifest
android_custom_package=com.lanvatia.teacher.kami
CFG
