#!/usr/bin/env bash
# Installs (where missing) and starts the services the program needs, on 127.0.0.1 only:
# MariaDB (database jalnerix, user jalnerix/jalnerix) and Redis. Safe to run more than once.
set -euo pipefail

DB_NAME=${DB_NAME:-jalnerix}
DB_USER=${DB_USER:-jalnerix}
DB_PASS=${DB_PASS:-jalnerix}
SUDO=""; [ "$(id -u)" -ne 0 ] && SUDO="sudo"

need=()
command -v mariadbd >/dev/null 2>&1 || command -v mysqld >/dev/null 2>&1 || [ -x /usr/sbin/mariadbd ] || need+=(mariadb-server)
command -v redis-server >/dev/null 2>&1 || need+=(redis-server)
command -v npm >/dev/null 2>&1 || need+=(npm)
if [ ${#need[@]} -gt 0 ]; then
  export DEBIAN_FRONTEND=noninteractive
  $SUDO apt-get install -y -q "${need[@]}" || { $SUDO apt-get update -q && $SUDO apt-get install -y -q "${need[@]}"; }
fi

# MariaDB
if ! mariadb-admin --protocol=socket ping >/dev/null 2>&1; then
  $SUDO mkdir -p /run/mysqld && $SUDO chown mysql:mysql /run/mysqld 2>/dev/null || true
  [ -d /var/lib/mysql/mysql ] || $SUDO mariadb-install-db --user=mysql --datadir=/var/lib/mysql >/dev/null
  $SUDO sh -c 'nohup /usr/sbin/mariadbd --user=mysql --bind-address=127.0.0.1 --port=3306 --character-set-server=utf8mb4 --collation-server=utf8mb4_general_ci > /tmp/mariadb.log 2>&1 &'
  for _ in $(seq 1 60); do mariadb-admin --protocol=socket ping >/dev/null 2>&1 && break; sleep 1; done
fi
$SUDO mariadb --protocol=socket -e "CREATE DATABASE IF NOT EXISTS \`$DB_NAME\` DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS '$DB_USER'@'127.0.0.1' IDENTIFIED BY '$DB_PASS';
CREATE USER IF NOT EXISTS '$DB_USER'@'localhost' IDENTIFIED BY '$DB_PASS';
GRANT ALL PRIVILEGES ON \`$DB_NAME\`.* TO '$DB_USER'@'127.0.0.1';
GRANT ALL PRIVILEGES ON \`$DB_NAME\`.* TO '$DB_USER'@'localhost';
FLUSH PRIVILEGES;"

# Redis
if ! redis-cli -h 127.0.0.1 -p 6379 ping >/dev/null 2>&1; then
  redis-server --bind 127.0.0.1 --port 6379 --daemonize yes --save '' --appendonly no >/dev/null
  for _ in $(seq 1 30); do redis-cli -h 127.0.0.1 -p 6379 ping >/dev/null 2>&1 && break; sleep 1; done
fi
# Object storage: s3rver (npm) for the S3/HCP clients and the file server (buckets jalnerix, jalnerix-rl), and
# the Huawei OBS stand-in of stubs/ (bucket jalnerix-obs), data under /tmp
up() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }
if ! up 9000; then
  command -v s3rver >/dev/null 2>&1 || $SUDO npm install -g -q --no-audit --no-fund s3rver@3.7.1 >/dev/null
  nohup s3rver -d /tmp/jalnerix-s3 -a 127.0.0.1 -p 9000 --configure-bucket jalnerix --configure-bucket jalnerix-rl > /tmp/s3rver.log 2>&1 &
fi
if ! up 9001; then
  nohup java "$(cd "$(dirname "$0")/.." && pwd)/stubs/src/main/java/standin/obs/ObsServer.java" --port 9001 --dir /tmp/jalnerix-obs \
    --ak jalnerix --sk jalnerix-secret --bucket jalnerix-obs > /tmp/obs-standin.log 2>&1 &
fi
for p in 9000 9001; do for _ in $(seq 1 30); do up $p && break; sleep 1; done; done
# The front end's page server that 001's PDF job reads (http://localhost:3000): the stand-in of stubs/; the PDF goes to data/upload/pdf
if ! up 3000; then
  nohup java "$(cd "$(dirname "$0")/.." && pwd)/stubs/src/main/java/standin/page/PageServer.java" --port 3000 > /tmp/page-standin.log 2>&1 &
  for _ in $(seq 1 30); do up 3000 && break; sleep 1; done
fi
# The e-Tong / API-platform services of 002's policy jobs: the stand-in of stubs/
if ! up 18090; then
  nohup java "$(cd "$(dirname "$0")/.." && pwd)/stubs/src/main/java/standin/etong/ETongServer.java" --port 18090 --apikey jalnerix-local > /tmp/etong-standin.log 2>&1 &
  for _ in $(seq 1 30); do up 18090 && break; sleep 1; done
fi
mkdir -p "$(cd "$(dirname "$0")/.." && pwd)/data/upload/pdf"
echo "services ready: mariadb 127.0.0.1:3306/$DB_NAME, redis 127.0.0.1:6379, s3rver 127.0.0.1:9000, OBS stand-in 127.0.0.1:9001, page stand-in 127.0.0.1:3000, e-Tong stand-in 127.0.0.1:18090"
