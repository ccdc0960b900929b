-- Update of MyTourTalk.sqlite from version 1 to version 2.
-- Read by FileHelper.readStatements: lines are trimmed and joined with no separator, "--" lines
-- are skipped, and the text is split at ';'. So each statement stays on one line, with no
-- comment after it and no ';' inside it.

-- Version 2 records whether a purchased section's audio has been decrypted (Tour.countLockedSections, TourTrackActivity.unlockPurchasedSections).
ALTER TABLE ZTOURSECTION ADD COLUMN ZUNLOCKED INTEGER;

-- Free sections have plain audio, so they count as unlocked from the start.
UPDATE ZTOURSECTION SET ZUNLOCKED = 1 WHERE ZPRICE = 0;
