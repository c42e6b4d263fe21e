#!/usr/bin/env bash
# Puts React Native's Android library (the release AAR and its POM from the npm package
# react-native@0.70.15) into the local Maven repository, where the pom asks for it.
set -euo pipefail
V=0.70.15
REPO=${MAVEN_REPO:-$HOME/.m2/repository}
DEST=$REPO/com/facebook/react/react-native/$V
[ -f "$DEST/react-native-$V.aar" ] && exit 0
TMP=$(mktemp -d); trap 'rm -rf "$TMP"' EXIT
(cd "$TMP" && npm pack --silent "react-native@$V" >/dev/null)
tar -xzf "$TMP"/react-native-$V.tgz -C "$TMP" "package/android/com/facebook/react/react-native/$V"
SRC=$TMP/package/android/com/facebook/react/react-native/$V
mvn -B -q install:install-file -Dfile="$SRC/react-native-$V-release.aar" -DpomFile="$SRC/react-native-$V.pom" \
  -Dpackaging=aar -DgroupId=com.facebook.react -DartifactId=react-native -Dversion=$V -DlocalRepositoryPath="$REPO"
