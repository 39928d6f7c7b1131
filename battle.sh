#!/usr/bin/env bash
# Builds sch.SchBot and runs a headless Robocode battle, then prints the results table.
# Usage: ./battle.sh [rounds] [opponents]   (defaults: 5 sample.Walls,sample.SpinBot,sample.Fire)
set -euo pipefail
cd "$(dirname "$0")"
rounds=${1:-5}
opponents=${2:-sample.Walls,sample.SpinBot,sample.Fire}
home=$PWD/target/robocode

mvn -B -q compile dependency:copy-dependencies -DincludeScope=test \
  -DexcludeArtifactIds=robocode.samples,junit,hamcrest-core -DoutputDirectory="$home/libs"
mvn -B -q dependency:unpack -Dartifact=net.sf.robocode:robocode.samples:1.9.4.7 \
  -DoutputDirectory="$home/robots" -Dmdep.overWriteReleases=true

# Only the classes are refreshed: the data folder robots/sch/SchBot.data keeps the stats files
mkdir -p "$home/robots/sch"
rm -f "$home/robots/sch/"*.class
cp target/classes/sch/*.class "$home/robots/sch/"

cat > "$home/battle.battle" <<END
robocode.battleField.width=800
robocode.battleField.height=600
robocode.battle.numRounds=$rounds
robocode.battle.selectedRobots=$opponents,sch.SchBot*
END

cd "$home"
java -Xmx512m \
  --add-opens=java.base/sun.net.www.protocol.jar=ALL-UNNAMED \
  --add-opens=java.base/java.lang.reflect=ALL-UNNAMED \
  --add-opens=java.desktop/sun.awt=ALL-UNNAMED \
  -cp "libs/*" robocode.Robocode -nodisplay -nosound \
  -battle "$home/battle.battle" -results "$home/results.txt"
cat "$home/results.txt"
echo "Stats files: $home/robots/sch/SchBot.data"
