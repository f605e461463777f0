package space.priritor.database;

import da.e_2;

import fa.c_2;

import java.util.List;

import xa.a_2;

/**
 * Write methods take a continuation. getAll yields rows ordered by date, newest first.
 */
public interface MediaDao {
  Object insert(Media[] media, c_2<? super e_2> continuation);

  Object deleteById(int id, c_2<? super e_2> continuation);

  Object deleteByFilePath(String filePath, c_2<? super e_2> continuation);

  Object deleteAll(c_2<? super e_2> continuation);

  a_2<List<Media>> getAll();
}
