/*
 * Stores favorite videos in one SQLite table and maps each row to and from Car. Writers take a
 * list but use only its first element. Readers build a new Car per row by column position, so the
 * column order in onCreate must match the four getString indices. Inserting replaces any row with
 * the same name, so adding the same title twice keeps one entry. addContact, deletall and
 * deleteContact close the database after use, while updateContact and the query methods leave it
 * open.
 */
package com.raven.funnyvideo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Favorites store. It has one table keyed by name, holding date, name, mrp and srp as text:
 * a video's id, title, description and thumbnail URL.
 */
public class DBhelp extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "favvideo";

    // Contacts table name
    private static final String TABLE_CONTACTS = "contacts";

    private static final String TABLE_CONTACTS2 = "contacts2";

    // Contacts Table Columns names
    private static final String KEY_date = "date";
    private static final String KEY_NAME = "name";
    private static final String KEY_MRP = "mrp";
    private static final String KEY_SRP = "srp";
    private static final String KEY_ID = "id";



    public DBhelp(Context context) {


        // onCreate runs only when the database file does not exist yet; raising DATABASE_VERSION
        // calls onUpgrade, which changes nothing here.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }


    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {


        // Because name is the primary key, two videos with the same title share one row; the video
        // id is stored in the date column.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_CONTACTS + "("
                + KEY_date + " TEXT,"
                + KEY_NAME + " VARCHAR(255) PRIMARY KEY," + KEY_MRP + " TEXT,"
                + KEY_SRP + " TEXT"

                + ")";


        db.execSQL(CREATE_CONTACTS_TABLE);


    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * All CRUD(Create, Read, Update, Delete) Operations
     */

    // Adding new contact
    public void addContact(ArrayList<Car> contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        // An empty list throws IndexOutOfBoundsException; elements after the first are ignored.
        Car ak = contact.get(0);
        ContentValues values = new ContentValues();
        // Field mapping: date gets the video id, mrp the description and srp the thumbnail URL.
        values.put(KEY_date, ak.getVideoId());
        values.put(KEY_NAME, ak.getName());
        values.put(KEY_MRP, ak.getDescription());
        values.put(KEY_SRP, ak.getThumbnail());


        // CONFLICT_REPLACE deletes any existing row with the same name and inserts this one, so
        // adding again overwrites the stored id, description and thumbnail.
        db.insertWithOnConflict(TABLE_CONTACTS, null, values, SQLiteDatabase.CONFLICT_REPLACE);

        db.close(); // Closing database connection
    }

    // Getting All Contacts
    public List<Car> getAllContacts() {
        List<Car> contactList = new ArrayList<Car>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS;

        SQLiteDatabase db = this.getWritableDatabase();
        // SELECT * returns columns in table order, so index 0 is the video id, 1 the name, 2 the
        // description and 3 the thumbnail.
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Car contact = new Car();
                contact.setVideoId(cursor.getString(0));
                contact.setName(cursor.getString(1));
                contact.setDescription(cursor.getString(2));
                contact.setThumbnail(cursor.getString(3));


                // Adding contact to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return contact list
        return contactList;
    }

    public void deletall(){

        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row but keeps the table.
        String selectQuery = "delete  from " + TABLE_CONTACTS ;
        db.execSQL(selectQuery);
        db.close();





    }

    // Updating single contact
    public int updateContact(ArrayList<Car> contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        Car ak = contact.get(0);
        values.put(KEY_date, ak.getVideoId());
        values.put(KEY_NAME, ak.getName());
        values.put(KEY_MRP, ak.getDescription());
        values.put(KEY_SRP, ak.getThumbnail());

        // updating row
        return db.update(TABLE_CONTACTS, values, KEY_NAME + " = ?",
                new String[] { String.valueOf(ak.getName()) });
    }

    // Deleting single contact
    public void deleteContact(ArrayList<Car> contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        Car ak = contact.get(0);
        // Only the first element's name selects the row; a name that is not stored deletes
        // nothing.
        db.delete(TABLE_CONTACTS, KEY_NAME + " = ?",
                new String[] { String.valueOf(ak.getName()) });
        db.close();
    }


    public List<Car> getContactsbyname(String s_name) {


        List<Car> contactList = new ArrayList<Car>();



        SQLiteDatabase db = this.getWritableDatabase();

        // The input is wrapped in % on both sides, so it matches names that contain it anywhere:
        // "cat" finds "Funny Cats", since SQLite LIKE ignores ASCII case by default; a % or _ in
        // the input also acts as a wildcard.
        Cursor cursor = db.query(TABLE_CONTACTS, new String[] {KEY_date,KEY_NAME,KEY_MRP,KEY_SRP}, KEY_NAME + " LIKE ?",new String[] { "%"+s_name+"%" }, null, null, null, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Car contact = new Car();
                contact.setVideoId(cursor.getString(0));
                contact.setName(cursor.getString(1));
                contact.setDescription(cursor.getString(2));
                contact.setThumbnail(cursor.getString(3));


                // Adding contact to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return contact list
        return contactList;
    }

    public List<Car> getContactsbydate(String s_name) {


        List<Car> contactList = new ArrayList<Car>();



        SQLiteDatabase db = this.getWritableDatabase();

        // Unlike the name search, this is a prefix match on the video id column: "abc" finds ids
        // starting with abc, but not ones that only contain it.
        Cursor cursor = db.query(TABLE_CONTACTS, new String[] {KEY_date,KEY_NAME,KEY_MRP,KEY_SRP}, KEY_date + " LIKE ?",new String[] { s_name+"%" }, null, null, null, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Car contact = new Car();
                contact.setVideoId(cursor.getString(0));
                contact.setName(cursor.getString(1));
                contact.setDescription(cursor.getString(2));
                contact.setThumbnail(cursor.getString(3));


                // Adding contact to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return contact list
        return contactList;
    }

    public List<Car> getContactsbymrp(String s_name) {


        List<Car> contactList = new ArrayList<Car>();



        SQLiteDatabase db = this.getWritableDatabase();

        // Prefix match on the description column, with the same wildcard rules as the other
        // searches.
        Cursor cursor = db.query(TABLE_CONTACTS, new String[] {KEY_date,KEY_NAME,KEY_MRP,KEY_SRP}, KEY_MRP + " LIKE ?",new String[] { s_name+"%" }, null, null, null, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Car contact = new Car();
                contact.setVideoId(cursor.getString(0));
                contact.setName(cursor.getString(1));
                contact.setDescription(cursor.getString(2));
                contact.setThumbnail(cursor.getString(3));


                // Adding contact to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return contact list
        return contactList;
    }

    public List<Car> getContactsbysrp(String s_name) {


        List<Car> contactList = new ArrayList<Car>();



        SQLiteDatabase db = this.getWritableDatabase();

        // Prefix match on the thumbnail URL column; passing the start of a URL returns every
        // favorite whose thumbnail begins with it.
        Cursor cursor = db.query(TABLE_CONTACTS, new String[] {KEY_date,KEY_NAME,KEY_MRP,KEY_SRP}, KEY_SRP + " LIKE ?",new String[] { s_name+"%" }, null, null, null, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Car contact = new Car();
                contact.setVideoId(cursor.getString(0));
                contact.setName(cursor.getString(1));
                contact.setDescription(cursor.getString(2));
                contact.setThumbnail(cursor.getString(3));


                // Adding contact to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return contact list
        return contactList;
    }


}
