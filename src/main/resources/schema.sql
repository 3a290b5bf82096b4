-- Database, account and tables of the program; safe to run again.
-- Load: mysql -h 127.0.0.1 -u root < src/main/resources/schema.sql
-- Database name = JDBC.DB in Properties/System.properties; account and password as in SpringConfig.
CREATE DATABASE IF NOT EXISTS smartor DEFAULT CHARACTER SET utf8mb4;

CREATE USER IF NOT EXISTS 'orsql'@'localhost' IDENTIFIED BY '<DB_PASSWORD>';
CREATE USER IF NOT EXISTS 'orsql'@'%' IDENTIFIED BY '<DB_PASSWORD>';
GRANT SELECT, INSERT, UPDATE, DELETE ON smartor.* TO 'orsql'@'localhost';
GRANT SELECT, INSERT, UPDATE, DELETE ON smartor.* TO 'orsql'@'%';

USE smartor;

-- Column names equal the POJO field names; dates are TIMESTAMP (DATE for birthday) so that
-- the driver hands them back as java.util.Date.
CREATE TABLE IF NOT EXISTS `user` (
    id INT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(64) NOT NULL UNIQUE,
    password VARCHAR(128),
    position VARCHAR(16)
);

CREATE TABLE IF NOT EXISTS patient (
    id INT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(64),
    gender VARCHAR(16),
    bloodGroup VARCHAR(16),
    hospitalNumber VARCHAR(64),
    anesthesiaNumber VARCHAR(64),
    birthday DATE NULL DEFAULT NULL,
    age INT,
    height INT,
    weight INT
);

CREATE TABLE IF NOT EXISTS operation (
    id INT AUTO_INCREMENT PRIMARY KEY,
    pid INT,
    status VARCHAR(32),
    startTime TIMESTAMP NULL DEFAULT NULL,
    endTime TIMESTAMP NULL DEFAULT NULL,
    scheduledTime TIMESTAMP NULL DEFAULT NULL,
    ward VARCHAR(64),
    room VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS obx (
    id INT AUTO_INCREMENT PRIMARY KEY,
    oid INT,
    name VARCHAR(32),
    `value` VARCHAR(32),
    date TIMESTAMP NULL DEFAULT NULL,
    INDEX obx_oid_name_date (oid, name, date)
);

-- Seeded account admin / admin; the password is stored AES-encoded (AESFormat).
INSERT IGNORE INTO `user` (id, name, password, position) VALUES (1, 'admin', 'JiDVzLDoOFml3lIKdGYBUw==', 'admin');
