-- Collections module: tables and the stored procedures it calls. Loading it again keeps the data.

CREATE TABLE IF NOT EXISTS CollectionLibrary (
  Code           INT AUTO_INCREMENT PRIMARY KEY,
  UserCode       INT NOT NULL,
  RecordType     SMALLINT NOT NULL,
  Title          VARCHAR(75),
  AuthorName     VARCHAR(25),
  AuthorSurName  VARCHAR(25),
  Publisher      VARCHAR(75),
  SubjectCode    INT NOT NULL,
  DateRead       DATE,
  PublishedDate  DATE,
  Status         SMALLINT NOT NULL,
  PagesAndTracks INT NOT NULL,
  Rating         SMALLINT NOT NULL,
  Cover          SMALLINT NOT NULL,
  Owned          BOOLEAN NOT NULL,
  Notes          VARCHAR(8000)
);

CREATE TABLE IF NOT EXISTS CollectionSubject (
  Code        INT AUTO_INCREMENT PRIMARY KEY,
  UserCode    INT NOT NULL,
  Description VARCHAR(50) NOT NULL
);

DELIMITER //

DROP PROCEDURE IF EXISTS GV_SelectCollectionLibrary //
-- pFlag is not used. Subject 0, open date bounds (NULL) and -1 for status, rating, owned and cover
-- select all.
CREATE PROCEDURE GV_SelectCollectionLibrary(
  IN pFlag SMALLINT, IN pRecordType SMALLINT,
  IN pTitle VARCHAR(77), IN pAuthorName VARCHAR(27), IN pAuthorSurName VARCHAR(27), IN pPublisher VARCHAR(77),
  IN pSubjectCode INT, IN pPublishedFrom DATE, IN pPublishedTo DATE, IN pReadFrom DATE, IN pReadTo DATE,
  IN pStatus SMALLINT, IN pPagesFrom INT, IN pPagesTo INT, IN pRating SMALLINT, IN pOwned SMALLINT, IN pCover SMALLINT)
BEGIN
  SELECT Code, UserCode, RecordType, Title, AuthorName, AuthorSurName, Publisher, SubjectCode,
         DateRead, PublishedDate, Status, PagesAndTracks, Rating, Cover, Owned, Notes
    FROM CollectionLibrary
   WHERE RecordType = pRecordType
     AND IFNULL(Title, '') LIKE pTitle
     AND IFNULL(AuthorName, '') LIKE pAuthorName
     AND IFNULL(AuthorSurName, '') LIKE pAuthorSurName
     AND IFNULL(Publisher, '') LIKE pPublisher
     AND (pSubjectCode = 0 OR SubjectCode = pSubjectCode)
     AND (pPublishedFrom IS NULL OR PublishedDate >= pPublishedFrom)
     AND (pPublishedTo IS NULL OR PublishedDate <= pPublishedTo)
     AND (pReadFrom IS NULL OR DateRead >= pReadFrom)
     AND (pReadTo IS NULL OR DateRead <= pReadTo)
     AND (pStatus = -1 OR Status = pStatus)
     AND PagesAndTracks BETWEEN pPagesFrom AND pPagesTo
     AND (pRating = -1 OR Rating = pRating)
     AND (pOwned = -1 OR Owned = pOwned)
     AND (pCover = -1 OR Cover = pCover)
   ORDER BY Title, Code;
END //

DROP PROCEDURE IF EXISTS GV_CollectionLibrary_380 //
-- Action 0 inserts and returns the new Code, 1 updates and 2 deletes the entry with pCode.
CREATE PROCEDURE GV_CollectionLibrary_380(
  IN pAction SMALLINT, IN pCode INT, IN pUserCode INT, IN pRecordType SMALLINT,
  IN pTitle VARCHAR(75), IN pAuthorName VARCHAR(25), IN pAuthorSurName VARCHAR(25), IN pPublisher VARCHAR(75),
  IN pSubjectCode INT, IN pDateRead DATE, IN pPublishedDate DATE, IN pStatus SMALLINT,
  IN pPagesAndTracks INT, IN pRating SMALLINT, IN pCover SMALLINT, IN pOwned BOOLEAN, IN pNotes VARCHAR(8000))
BEGIN
  IF pAction = 0 THEN
    INSERT INTO CollectionLibrary (UserCode, RecordType, Title, AuthorName, AuthorSurName, Publisher,
                                   SubjectCode, DateRead, PublishedDate, Status, PagesAndTracks, Rating,
                                   Cover, Owned, Notes)
    VALUES (pUserCode, pRecordType, pTitle, pAuthorName, pAuthorSurName, pPublisher, pSubjectCode,
            pDateRead, pPublishedDate, pStatus, pPagesAndTracks, pRating, pCover, pOwned, pNotes);
    SELECT LAST_INSERT_ID() AS Code;
  ELSEIF pAction = 1 THEN
    UPDATE CollectionLibrary
       SET UserCode = pUserCode, RecordType = pRecordType, Title = pTitle, AuthorName = pAuthorName,
           AuthorSurName = pAuthorSurName, Publisher = pPublisher, SubjectCode = pSubjectCode,
           DateRead = pDateRead, PublishedDate = pPublishedDate, Status = pStatus,
           PagesAndTracks = pPagesAndTracks, Rating = pRating, Cover = pCover, Owned = pOwned, Notes = pNotes
     WHERE Code = pCode;
  ELSEIF pAction = 2 THEN
    DELETE FROM CollectionLibrary WHERE Code = pCode;
  END IF;
END //

DROP PROCEDURE IF EXISTS GV_SelectCollectionSubject //
CREATE PROCEDURE GV_SelectCollectionSubject(IN pFlag SMALLINT)
BEGIN
  SELECT Code, Description FROM CollectionSubject ORDER BY Description, Code;
END //

DROP PROCEDURE IF EXISTS GV_CollectionSubject //
-- Action 0 inserts, 1 renames and 2 deletes the subject with pCode; pFlag is not used.
CREATE PROCEDURE GV_CollectionSubject(
  IN pAction SMALLINT, IN pCode INT, IN pUserCode INT, IN pFlag SMALLINT, IN pDescription VARCHAR(50))
BEGIN
  IF pAction = 0 THEN
    INSERT INTO CollectionSubject (UserCode, Description) VALUES (pUserCode, pDescription);
  ELSEIF pAction = 1 THEN
    UPDATE CollectionSubject SET UserCode = pUserCode, Description = pDescription WHERE Code = pCode;
  ELSEIF pAction = 2 THEN
    DELETE FROM CollectionSubject WHERE Code = pCode;
  END IF;
END //

DELIMITER ;
