#!/usr/bin/env bash
# Stands in for the host application's database setup: installs MariaDB where it is missing,
# starts it, and loads the Collections schema into the databases taboo (the example host) and
# taboo_test (the tests), both for the user taboo with the password taboo.
set -euo pipefail
cd "$(dirname "$0")/.."

if [ ! -x /usr/sbin/mariadbd ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server
fi
service mariadb start

for db in taboo taboo_test; do
  mariadb -e "CREATE DATABASE IF NOT EXISTS $db;
              CREATE USER IF NOT EXISTS 'taboo'@'localhost' IDENTIFIED BY 'taboo';
              GRANT ALL ON $db.* TO 'taboo'@'localhost';"
  mariadb "$db" < src/main/sql/collections.sql
done
