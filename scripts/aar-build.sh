#!/usr/bin/env bash
# Unpacks the AAR dependencies for javac and Robolectric and runs Debian's aapt 1 over the app's
# res/ and every AAR's res/ (Maven puts no AAR on a class path and cannot unpack one).
# Arguments: project base directory, build directory. Inputs: target/aar/{main,test}.classpath
# written by maven-dependency-plugin:build-classpath.
set -euo pipefail
base=$1
out=$2
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
for tool in aapt unzip; do
    command -v "$tool" >/dev/null || { echo "aar-build: $tool missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$framework" ] || { echo "aar-build: $framework missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }

aars() { tr ':' '\n' < "$1" | grep '\.aar$' || true; }
main_list=$(aars "$out/aar/main.classpath")
test_list=$(aars "$out/aar/test.classpath")

mkdir -p "$out/aar/unpacked" "$out/classes" "$out/test-classes"
sig=$(printf '%s\n--\n%s\n' "$main_list" "$test_list" | md5sum | cut -c1-32)
if [ "$(cat "$out/aar/classes.sig" 2>/dev/null)" != "$sig" ]; then
    rm -rf "$out/classes" "$out/test-classes" "$out/maven-status"
    mkdir -p "$out/classes" "$out/test-classes"
    echo "$sig" > "$out/aar/classes.sig"
fi

unpack() { # aar -> prints unpacked folder
    local aar=$1 dir
    dir="$out/aar/unpacked/$(basename "$aar" .aar)-$(printf '%s' "$aar" | md5sum | cut -c1-8)"
    if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        if [ -d "$dir/res" ]; then
            find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
                -e 's#<id([[:space:]]+)name="([^"]*)"[[:space:]]*/>#<item type="id" name="\2"/>#g' \
                -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
                -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
            find "$dir/res" -name '*.xml' ! -path '*/values*/*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
        fi
        touch "$dir/.done"
    fi
    printf '%s\n' "$dir"
}

classes_into() { # unpacked folder, target classes folder
    local dir=$1 dest=$2 jar
    [ -f "$dir/.classes-$(basename "$dest")" ] && [ -f "$dest/.aar-$(basename "$dir")" ] && return 0
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
    done
    rm -f "$dest/META-INF/MANIFEST.MF"
    touch "$dir/.classes-$(basename "$dest")" "$dest/.aar-$(basename "$dir")"
}

res_args=()
packages=()
main_count=0
test_count=0
while IFS= read -r aar; do
    [ -n "$aar" ] || continue
    dir=$(unpack "$aar")
    classes_into "$dir" "$out/classes"
    main_count=$((main_count + 1))
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(grep -o -m1 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
    fi
done <<< "$main_list"
while IFS= read -r aar; do
    [ -n "$aar" ] || continue
    grep -qxF "$aar" <<< "$main_list" && continue
    dir=$(unpack "$aar")
    classes_into "$dir" "$out/test-classes"
    test_count=$((test_count + 1))
done <<< "$test_list"

manifest="$base/src/main/AndroidManifest.xml"
app_package=$(grep -o -m1 'package="[^"]*"' "$manifest" | cut -d'"' -f2)
[ -n "$app_package" ] || { echo "aar-build: no package= in $manifest" >&2; exit 1; }
extra=$(printf '%s\n' "${packages[@]}" | grep -vxF "$app_package" | sort -u | paste -sd: -)

gen="$out/generated-sources/aapt"
apk="$out/android/resources.ap_"
stamp="$out/android/aapt.stamp"
key=$(printf '%s\n%s\n' "$main_list" "$extra" | md5sum | cut -c1-32)
fresh=1
[ -f "$stamp" ] && [ "$(cat "$stamp")" = "$key" ] && [ -f "$apk" ] && [ -n "$(find "$gen" -name R.java -print -quit 2>/dev/null)" ] || fresh=0
if [ $fresh = 1 ]; then
    for input in "$manifest" "$0" "$base/src/main/res" "$base/src/main/assets"; do
        [ -e "$input" ] && [ -n "$(find "$input" -newer "$stamp" -print -quit)" ] && fresh=0
    done
fi
if [ $fresh = 0 ]; then
    rm -rf "$gen"; mkdir -p "$gen" "$out/android"
    app_res=()
    [ -d "$base/src/main/res" ] && app_res=(-S "$base/src/main/res")
    assets=()
    [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
    aapt package -f -m --auto-add-overlay -M "$manifest" -I "$framework" \
        "${app_res[@]}" "${res_args[@]}" "${assets[@]}" \
        ${extra:+--extra-packages "$extra"} -J "$gen" -F "$apk"
    echo "$key" > "$stamp"
fi

mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$apk
android_custom_package=$app_package
PROPS
echo "aar-build: $main_count AARs for the app, $test_count for tests; R packages: $app_package${extra:+:$extra}"
