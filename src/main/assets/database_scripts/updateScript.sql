-- Update of MyTourTalk.sqlite from version 1 to version 2.
-- Read by FileHelper.readStatements: lines are trimmed and joined with a space, "--" lines
-- are skipped, and the text is split at ';'. So no comment follows a statement on its line,
-- and no ';' is inside a statement.

-- Version 2 records whether a purchased section's audio has been decrypted (Tour.countLockedSections, TourTrackActivity.unlockPurchasedSections).
ALTER TABLE ZTOURSECTION ADD COLUMN ZUNLOCKED INTEGER;

-- Free sections have plain audio, so they count as unlocked from the start.
UPDATE ZTOURSECTION SET ZUNLOCKED = 1 WHERE ZPRICE = 0;
