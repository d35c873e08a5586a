-- a table for each logger type, a column for each property of its class
CREATE TABLE IF NOT EXISTS SINGLE (
	appenderName VARCHAR,
	loggerName VARCHAR,
	loggerDate TIMESTAMP,
	loggerContent VARCHAR,
	loggerLevel VARCHAR,
	loggerType VARCHAR
);

CREATE TABLE IF NOT EXISTS DICDD (
	appenderName VARCHAR,
	loggerName VARCHAR,
	loggerDate TIMESTAMP,
	loggerContent VARCHAR,
	loggerLevel VARCHAR,
	loggerType VARCHAR,
	dicId VARCHAR,
	dicName VARCHAR,
	dicType VARCHAR,
	organizCode VARCHAR,
	opUser VARCHAR
);

CREATE TABLE IF NOT EXISTS DICUP (
	appenderName VARCHAR,
	loggerName VARCHAR,
	loggerDate TIMESTAMP,
	loggerContent VARCHAR,
	loggerLevel VARCHAR,
	loggerType VARCHAR,
	dicId VARCHAR,
	dicName VARCHAR,
	itemId INT,
	itemName VARCHAR,
	roleId VARCHAR,
	manageUnitId VARCHAR,
	domain VARCHAR,
	dicType VARCHAR,
	opUser VARCHAR,
	logDetail VARCHAR
);
